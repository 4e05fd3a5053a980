package com.github.mitefen.beans

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A native title asset: its text. */
class Title : Serializable {
    @SerializedName("text")
    var text: String? = null
}
