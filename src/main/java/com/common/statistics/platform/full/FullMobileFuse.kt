/*
 * Loads and shows MobileFuse interstitial ads as one step of a waterfall, and reuses a loaded ad
 * across instances for up to 30 minutes. load posts initSdk to the UI thread. initSdk applies test
 * mode and privacy settings, starts the SDK unless the StatManager flag says it is already
 * running, and then calls loadAds. loadAds either hands a fresh cached instance to the request's
 * callback, or builds a new interstitial whose listener caches this instance, stops the timer and
 * reports success. On failure the listener retries or passes the request back to the loader.
 */
package com.common.statistics.platform.full

import android.app.Activity
import android.text.TextUtils
import app.strings.StringDecoder2
import com.common.statistics.WaterfallLoader
import com.common.statistics.api.StatManager
import com.common.statistics.platform.base.BaseFullUtils
import com.common.statistics.repository.beans.AdsStatus
import com.common.statistics.utils.AdsRequest
import com.common.statistics.utils.L
import com.mobilefuse.sdk.AdError
import com.mobilefuse.sdk.MobileFuse
import com.mobilefuse.sdk.MobileFuseInterstitialAd
import com.mobilefuse.sdk.MobileFuseSettings
import com.mobilefuse.sdk.SdkInitListener
import com.mobilefuse.sdk.privacy.MobileFusePrivacyPreferences
import java.util.Date

class FullMobileFuse(
    activity: Activity,
    adid: String,
    senseName: String,
    adsStatus: AdsStatus,
    loader: WaterfallLoader,
    request: AdsRequest
) : BaseFullUtils(activity, adid, senseName, adsStatus, loader, request) {

    /**
     * Set in loadAds. show displays it only after the SDK reports it loaded, and onDestroy may
     * keep it alive so a cached instance can still be reused.
     */
    var interstitial: MobileFuseInterstitialAd? = null

    override fun onDestroy() {
        super.onDestroy()
        stopTimer()
        // loadAds reuses a cached instance's interstitial, so the reference is dropped only when
        // no instance at all is cached under this adid.
        if (cache[adid] == null) {
            interstitial = null
        }
    }

    override fun show() {
        // Does nothing if no ad was created or it has not finished loading, and no callback
        // reports that case.
        interstitial?.apply {
            if (isLoaded()) {
                showAd()
            }
        }
    }

    override fun load() {
        StatManager.getInstance().postRunOnUiThread {
            initSdk(this@FullMobileFuse)
        }
    }

    private fun loadAds() {
        try {
            cache[adid]?.apply {
                // a cached ad is reused for 30 minutes
                if (System.currentTimeMillis() - loadTime < 1800000L) {
                    // Inside apply the receiver is the cached instance, so this checks the cached
                    // instance's ad and rebinds its fields to the current request. Its listener
                    // then reports clicks through the current request and sense name. For example,
                    // an ad loaded at t=0 is reused by a request at 20 minutes (1,200,000 ms) but
                    // not by one at 31 minutes (1,860,000 ms).
                    if (interstitial != null && interstitial!!.isLoaded()) {
                        activity = this@FullMobileFuse.activity
                        senseName = this@FullMobileFuse.senseName
                        adsStatus = this@FullMobileFuse.adsStatus
                        loader = this@FullMobileFuse.loader
                        request = this@FullMobileFuse.request
                        L.log(StringDecoder2.decode(-2124073051383L) + Date(loadTime))
                        // The loader armed this instance's timeout; the cached one answers, so disarm it.
                        this@FullMobileFuse.stopTimer()
                        // The cached instance, not this one, is passed as the loaded ad, so the
                        // caller shows the ad through it.
                        this@FullMobileFuse.request.adsCallback?.onAdLoadWithAdid(
                            this,
                            null,
                            this@FullMobileFuse.adsStatus,
                            this@FullMobileFuse.senseName,
                            this@FullMobileFuse.adid
                        )
                        return
                    }
                }
                // An entry that is too old or no longer loaded is dropped and its ad destroyed, and
                // a fresh load starts below.
                L.log(StringDecoder2.decode(-2274396906743L))
                interstitial?.destroy()
                interstitial = null
                cache.remove(this@FullMobileFuse.adid)
            }
            // Reached when there is no cache entry, or after a stale entry was removed above.
            resetTimer()
            interstitial = MobileFuseInterstitialAd(loader.context, adid)
            interstitial!!.setListener(object : MobileFuseInterstitialAd.Listener {
                override fun onAdLoaded(ad: MobileFuseInterstitialAd?) {
                    L.log("【FullMobileFuse】onAdLoaded:$adid")
                    // A load that finishes after the timeout is ignored: nothing is cached and no
                    // callback fires.
                    if (isTimeout) {
                        return
                    }
                    finishLoad = true
                    loadTime = System.currentTimeMillis()
                    // The whole instance is cached, not just the ad, so a later request for the
                    // same adid can rebind and reuse it in loadAds.
                    cache[adid] = this@FullMobileFuse
                    stopTimer()
                    request.adsCallback?.onAdLoadWithAdid(this@FullMobileFuse, null, adsStatus, senseName, adid)
                }

                override fun onAdError(ad: MobileFuseInterstitialAd?, error: AdError?) {
                    L.log("【FullMobileFuse】onAdError : ${if (error == null) null else error.errorMessage} , id= $adid")
                    if (isTimeout) {
                        return
                    }
                    // Only when retry() returns false are the timer stopped and the request handed
                    // back to the loader. Otherwise nothing more happens here.
                    if (!retry()) {
                        stopTimer()
                        loader.loadads(request)
                    }
                }

                // This removes whatever instance is cached under this adid, so the next load
                // starts fresh; when that is this instance, its expired ad is destroyed first.
                override fun onAdExpired(ad: MobileFuseInterstitialAd?) {
                    L.log("【FullMobileFuse】onAdExpired:$adid")
                    if (cache[adid] != null) {
                        if (cache[adid] === this@FullMobileFuse) { interstitial?.destroy(); interstitial = null }
                        cache.remove(adid)
                    }
                }

                override fun onAdDismissed(ad: MobileFuseInterstitialAd?) {
                    L.log("【FullMobileFuse】onAdDismissed:$adid")
                }

                override fun onAdClicked(ad: MobileFuseInterstitialAd?) {
                    L.log("【FullMobileFuse】onAdClicked:$adid")
                    request.adsCallback?.onAdClick(adid, senseName, "0")
                }

            })
            interstitial!!.loadAd()
        } catch (e: Exception) {
            // Any exception while creating or starting the ad hands the request back to the
            // loader. If that also throws, the error is only printed.
            e.printStackTrace()
            try {
                loader.loadads(request)
            } catch (e1: Exception) {
                e1.printStackTrace()
            }
        }
    }

    /**
     * 缓存下来的广告
     */
    companion object {
        /**
         * Shared by every instance and keyed by adid. It is written in onAdLoaded and removed from
         * in loadAds and onAdExpired.
         */
        private var cache: MutableMap<String, FullMobileFuse> = mutableMapOf()

        fun initSdk(fullMobileFuse: FullMobileFuse) {
            // With an empty adid no SDK call is made, and the request goes straight back to the
            // loader.
            if (TextUtils.isEmpty(fullMobileFuse.adid)) {
                L.log(StringDecoder2.decode(-2403245925623L))
                fullMobileFuse.loader.loadads(fullMobileFuse.request)
                return
            }
            // Without a statistics API this returns with no load, no callback and no hand-back to
            // the loader.
            if (StatManager.getInstance().statisticsApi == null) {
                return
            }
            if (StatManager.getInstance().statisticsApi!!.isAdDebug) {
                //开启测试模式
                MobileFuseSettings.setTestMode(true)
                // The startsWith check keeps repeated loads from adding the prefix twice. Because
                // adid is changed on the instance, the cache key and all later callbacks use the
                // prefixed value.
                if (!fullMobileFuse.adid.startsWith(StringDecoder2.decode(-2549274813687L))) {
                    fullMobileFuse.adid = StringDecoder2.decode(-2575044617463L) + fullMobileFuse.adid
                }
            }
            MobileFuse.setPrivacyPreferences(
                MobileFusePrivacyPreferences.Builder()
                    .setSubjectToCoppa(false) // 儿童用户相关政策 true：设置该参数代表儿童用户
                    .setUsPrivacyConsentString(StringDecoder2.decode(-2600814421239L)) // CCPA 的同意字符串
                    .build()
            )
            // The flag is set only in onInitSuccess. Until then, each load calls init again, and
            // after an init error that request is handed back to the loader.
            if (StatManager.isMobileFuseInit) {
                fullMobileFuse.loadAds()
            } else {
                MobileFuse.init(
                    fullMobileFuse.loader.context,
                    StatManager.getInstance().statisticsApi?.mobileFuseAppKey,
                    object : SdkInitListener {
                        override fun onInitError(error: Error) {
                            super.onInitError(error)
                            L.log("【FullMobileFuse】 onInitError： ${error.message}")
                            StatManager.isMobileFuseInit = false
                            // Unlike the native class, a request that has already timed out is not
                            // handed back to the loader a second time.
                            if (!fullMobileFuse.isTimeout) fullMobileFuse.loader.loadads(fullMobileFuse.request)
                        }

                        override fun onInitSuccess() {
                            super.onInitSuccess()
                            L.log("【FullMobileFuse】 onInitSuccess!")
                            StatManager.isMobileFuseInit = true
                            fullMobileFuse.loadAds()
                        }
                    })
            }
        }
    }
}
