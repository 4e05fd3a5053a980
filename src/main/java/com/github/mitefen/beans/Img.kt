package com.github.mitefen.beans

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A native image asset: its address and size. */
class Img : Serializable {
    @SerializedName("url")
    var url: String? = null
    @SerializedName("w")
    var w: Int? = null
    @SerializedName("h")
    var h: Int? = null
}
