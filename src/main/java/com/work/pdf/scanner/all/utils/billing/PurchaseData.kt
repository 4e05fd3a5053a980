/*
 * Holds a purchase's data and signature, storing each as UTF-8 Base64 with NO_WRAP and decoding it
 * in the getter. Gson serializes the encoded forms under "data" and "signature".
 */
package com.work.pdf.scanner.all.utils.billing

import android.text.TextUtils
import android.util.Base64
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
class PurchaseData constructor(data: String, signature: String) : Serializable {

    @SerializedName("data")
    private var data: String? = null

    @SerializedName("signature")
    private var signature: String? = null

    init {
        setData(data)
        setSignature(signature)
    }

    /**
     * An empty or null stored value returns "" without decoding; for example, setData("ab") stores
     * "YWI=" and getData returns "ab".
     */
    fun getData(): String {
        return if (TextUtils.isEmpty(data)) {
            ""
        } else (String(Base64.decode(data!!.toByteArray(Charsets.UTF_8), Base64.NO_WRAP), Charsets.UTF_8))
    }

    /**
     * Empty input is stored as "" rather than encoded.
     */
    fun setData(data: String) {
        this.data = if (TextUtils.isEmpty(data)) {
            ""
        } else Base64.encodeToString(data.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
    }

    fun getSignature(): String {
        return if (TextUtils.isEmpty(signature)) {
            ""
        } else (String(Base64.decode(signature!!.toByteArray(Charsets.UTF_8), Base64.NO_WRAP), Charsets.UTF_8))
    }

    fun setSignature(signature: String) {
        this.signature = if (TextUtils.isEmpty(signature)) {
            ""
        } else Base64.encodeToString(signature.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
    }

}
