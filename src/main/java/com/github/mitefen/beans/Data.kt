package com.github.mitefen.beans

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A native data asset: its text value (body or call to action). */
class Data : Serializable {
    @SerializedName("value")
    var value: String? = null
}
