/*
 * Click target of a native ad: the URL plus a nullable list of click tracker strings.
 */
package com.github.mitefen.beans

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Link: Serializable {

    @SerializedName("clicktrackers")
    var clicktrackers: List<String>? = null
    @SerializedName("url")
    var url: String? = null
}
