/*
 * Handles the string result of a banner load. An empty result becomes an Exception passed to
 * errorCallback. Any other result is wrapped, with owner, in a BannerLoadTask that StatManager
 * posts to the UI thread.
 */
package com.github.mitefen.banner

import android.text.TextUtils
import com.common.statistics.platform.base.BaseBannerUtils as Banner
import app.ads.host.BannerLoadTask
import app.util.DebugLogger
import app.strings.StringDecoder
import com.common.statistics.api.StatManager
import com.common.statistics.utils.action.Action1

/**
 * Mobfox 横幅广告加载回调
 *
 */
class BannerMobfoxWebAdLoadedCallback : Action1<String> {

    lateinit var owner: Banner
    lateinit var errorCallback: Action1<Exception>

    override fun call(value: String) {

        // errorCallback must be set before an empty value arrives, and owner before a non-empty
        // one.
        if (TextUtils.isEmpty(value)) {
            errorCallback.call(Exception(StringDecoder.decode(-151430732130220L)))
            return
        }

        StatManager.getInstance().postRunOnUiThread(BannerLoadTask(owner, value))
    }

    companion object {

        @JvmStatic
        fun reportLoadedAd(ad: Banner, value: String) {
            DebugLogger.debug(StringDecoder.decode(-151520926443436L))
            ad.onDestroy()
        }
    }
}
