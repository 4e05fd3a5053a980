/*
 * Top-level native response read by Gson: ad markup object, error text, placement id and price.
 */
package com.github.mitefen.beans

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class MobfoxNativeData: Serializable {

    @SerializedName("adm")
    var adm: Adm? = null
    @SerializedName("error")
    var error: String? = null
    @SerializedName("placementId")
    var placementId: Long? = null
    /**
     * Binds the hyphenated JSON key pricing-cpm, which is not a legal Kotlin identifier.
     */
    @SerializedName("pricing-cpm")
    var pricingCpm: Float? = null
}
