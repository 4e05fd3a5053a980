/*
 * One native ad asset as Gson reads it; every field is nullable and stays null when its JSON key
 * is absent.
 */
package com.github.mitefen.beans

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Assets: Serializable {

    @SerializedName("data")
    var data: Data? = null
    @SerializedName("id")
    var id: Long? = null
    @SerializedName("img")
    var img: Img? = null
    @SerializedName("required")
    var required: Int? = null
    @SerializedName("title")
    var title: Title? = null
}
