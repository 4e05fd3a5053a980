/*
 * Holds the native ad object, which Gson reads from the JSON key native.
 */
package com.github.mitefen.beans

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Adm: Serializable {

    @SerializedName("native")
    var nativeE: NativeE? = null
}
