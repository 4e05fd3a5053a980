/*
 * Parses a native ad JSON string with Gson into MobfoxNativeData and hands the ad's link URL to
 * urlCallback. Empty input, a parse failure, a non-empty error field or an exception thrown by
 * urlCallback each go to errorCallback instead. Both lateinit callbacks must be set before call
 * runs.
 */
package com.github.mitefen.nativead

import android.text.TextUtils
import app.ui.handler.StubHandler
import com.common.statistics.utils.action.Action1
import com.github.mitefen.beans.MobfoxNativeData
import com.google.gson.Gson
import app.strings.StringDecoder

class OnAdLoadedCallback : Action1<String> {
    lateinit var urlCallback: StubHandler
    lateinit var errorCallback: Action1<Exception>
    override fun call(nativeJson: String) {
        if (TextUtils.isEmpty(nativeJson)) {
            errorCallback.call(Exception(StringDecoder.decode(-34027801094060L)))
            return
        }
        val nativeData: MobfoxNativeData
        nativeData = try {
            Gson().fromJson(nativeJson, MobfoxNativeData::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            errorCallback.call(e)
            return
        }
        // A payload that parses but carries an error message is treated as a failure, using that
        // message.
        if (!TextUtils.isEmpty(nativeData.error)) {
            errorCallback.call(Exception(nativeData.error))
            return
        }
        try {
            urlCallback.reject(nativeData.adm?.nativeE?.link?.url)
        } catch (e: Exception) {
            e.printStackTrace()
            errorCallback.call(e)
            return
        }
    }
}
