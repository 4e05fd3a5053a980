/*
 * Native ad body under Adm: asset list, impression tracker strings and the click Link, each null
 * when its key is missing.
 */
package com.github.mitefen.beans

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class NativeE: Serializable {

    @SerializedName("assets")
    var assets: List<Assets>? = null
    @SerializedName("imptrackers")
    var imptrackers: List<String>? = null
    @SerializedName("link")
    var link: Link? = null
}
