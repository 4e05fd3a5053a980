/*
 * Runs MobileFuse as one banner source in a waterfall. load() posts initSdk to the UI thread;
 * initSdk sets privacy preferences, initializes the SDK if needed, and then calls loadBannerAd.
 * Banner callbacks report load, impression and click to the base class and ask the loader to show
 * the banner. Failures before the first load hand the request back through loader.loadads. The
 * base-class flags isLoaded and impress make each of those notifications fire at most once per
 * instance, and onDestroy releases the SDK banner.
 */
package com.common.statistics.platform.banner

import app.strings.StringDecoder2

import android.app.Activity
import android.text.TextUtils

import com.common.statistics.WaterfallLoader
import com.common.statistics.api.StatManager
import com.common.statistics.platform.base.BaseBannerUtils
import com.common.statistics.repository.beans.AdsStatus
import com.common.statistics.utils.AdsRequest
import com.common.statistics.utils.L
import com.mobilefuse.sdk.AdError
import com.mobilefuse.sdk.MobileFuse
import com.mobilefuse.sdk.MobileFuseBannerAd
import com.mobilefuse.sdk.MobileFuseSettings
import com.mobilefuse.sdk.SdkInitListener
import com.mobilefuse.sdk.privacy.MobileFusePrivacyPreferences

class BannerMobileFuse(activity: Activity, adid: String, adslocat: String, status: AdsStatus, loader: WaterfallLoader, adsRequest: AdsRequest) :
    BaseBannerUtils(
        activity,
        adid,
        adslocat,
        status,
        loader,
        adsRequest
    ) {
    /**
     * Holds the SDK banner from loadBannerAd until onDestroy. It is null before the first load and
     * after destruction.
     */
    var banner: MobileFuseBannerAd? = null
    var isFirstShow = false
    override fun load() {
        // initSdk is posted through StatManager instead of being called directly, so both SDK
        // setup and banner creation start from that posted task.
        StatManager.getInstance()!!.postRunOnUiThread { initSdk(this) }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (banner != null) {
            banner!!.destroy()
        }
        // Clearing the field after destroy means a second onDestroy call skips the SDK call.
        banner = null
    }

    fun loadBannerAd() {
        try {
            banner = MobileFuseBannerAd(
                loader.context,
                adid,
                if (isTablet) MobileFuseBannerAd.AdSize.BANNER_320x50 else MobileFuseBannerAd.AdSize.BANNER_300x250
            )
            banner!!.setListener(object : MobileFuseBannerAd.Listener {
                override fun onAdLoaded() {
                    // With autorefresh on, onAdLoaded can fire again on each refresh. The isLoaded
                    // flag lets notifyLoaded run only for the first fill.
                    if (!isLoaded) {
                        isLoaded = true
                        notifyLoaded()
                    }
                }

                // On no fill before the first load, the request goes back to the loader; a failed
                // refresh of a banner already handed over leaves it in place. Exceptions are kept
                // inside the SDK callback.
                override fun onAdNotFilled() {
                    try {
                        if (!isLoaded) loader.loadads(request)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // SDK errors follow the same rule as no fill. The adError value itself is never
                // inspected.
                override fun onAdError(adError: AdError?) {
                    try {
                        if (!isLoaded) loader.loadads(request)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onAdRendered() {
                    // Rendering repeats on refresh but the impression is counted once. showBanner
                    // still runs on every render, posted to the Activity's UI thread, and is
                    // skipped when the loader's context is not an Activity.
                    if (!impress) {
                        impress = true
                        notifyImpression()
                    }
                    val activity = loader.context
                    if (activity is Activity) {
                        activity.runOnUiThread(Runnable { loader.showBanner() })
                    }
                }

                override fun onAdClicked() {
                    // Clicks are reported only while the base class's Action flag is false.
                    if (!Action) {
                        notifyAction()
                    }
                }

                override fun onAdExpanded() {
                }

                override fun onAdCollapsed() {
                }

                override fun onAdExpired() {
                }
            })
            banner!!.setAutorefreshEnabled(true) // Lets the MobileFuse manage the ad
            banner!!.setAutorefreshInterval(60) // Autorefresh after 60 seconds
            banner!!.loadAd()
        } catch (e: Exception) {
            e.printStackTrace()
            try {
                loader.loadads(request)
            } catch (e1: Exception) {
                e1.printStackTrace()
            }
        }
    }

    companion object {
        fun initSdk(utils: BannerMobileFuse) {
            // With an empty ad id, the SDK is never touched: the failure is logged and the request
            // moves on.
            if (TextUtils.isEmpty(utils.adid)) {
                L.log(StringDecoder2.decode(-5972363748599L))
                utils.loader.loadads(utils.request)
                return
            }
            // Without a statistics API, this returns without loading and without calling the
            // loader.
            if (StatManager.getInstance().statisticsApi == null) {
                return
            }
            // In debug mode, test mode is turned on. The id is prefixed only when the startsWith
            // check fails.
            if (StatManager.getInstance().statisticsApi!!.isAdDebug) {
                MobileFuseSettings.setTestMode(true)
                if (!utils.adid.startsWith(StringDecoder2.decode(-6126982571255L))) {
                    utils.adid = StringDecoder2.decode(-6152752375031L) + utils.adid
                }
            }
            // Privacy preferences are applied on every call, before either the direct load or SDK
            // init.
            val preferences = MobileFusePrivacyPreferences.Builder()
                .setSubjectToCoppa(false)
                .setUsPrivacyConsentString(StringDecoder2.decode(-6178522178807L))
                .build()
            MobileFuse.setPrivacyPreferences(preferences)
            // When isMobileFuseInit is already true, the banner loads at once. Otherwise
            // MobileFuse.init runs first and loadBannerAd waits for onInitSuccess.
            if (StatManager.isMobileFuseInit) {
                utils.loadBannerAd()
            } else {
                MobileFuse.init(utils.loader.context, StatManager.getInstance().statisticsApi?.getMobileFuseAppKey(), object :
                    SdkInitListener {
                    override fun onInitSuccess() {
                        utils.loadBannerAd()
                    }

                    override fun onInitError() {
                        // An init failure sends the request back to the loader.
                        utils.loader.loadads(utils.request)
                    }
                })
            }
        }
    }
}
