/*
 * Loads a MobileFuse native ad, fills a layout with its assets and hands the resulting view to the
 * request's callback as one waterfall step. load posts initSdk to the UI thread. initSdk applies
 * test mode and privacy settings and starts the SDK unless the StatManager flag is set; this flag
 * is shared with the interstitial class, so a successful init by either one lets both skip init.
 * loadAds then creates the ad with a listener. On load, the listener inflates the layout into
 * adContainer, and parseAssets binds the assets and registers the views for tracking. Errors
 * either retry or return the request to the loader, and no ad is cached between instances.
 */
package com.common.statistics.platform.nativead

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.strings.StringDecoder2
import com.work.pdf.scanner.all.R
import com.common.statistics.WaterfallLoader
import com.common.statistics.api.StatManager
import com.common.statistics.platform.base.BaseNativeUtils
import com.common.statistics.repository.beans.AdsStatus
import com.common.statistics.utils.AdsRequest
import com.common.statistics.utils.L
import com.mobilefuse.sdk.AdError
import com.mobilefuse.sdk.MobileFuse
import com.mobilefuse.sdk.MobileFuseNativeAd
import com.mobilefuse.sdk.MobileFuseSettings
import com.mobilefuse.sdk.SdkInitListener
import com.mobilefuse.sdk.privacy.MobileFusePrivacyPreferences

class NativeMobileFuse(
    activity: Activity,
    adid: String,
    senseName: String,
    adsStatus: AdsStatus,
    loader: WaterfallLoader,
    request: AdsRequest
) : BaseNativeUtils(activity, adid, senseName, adsStatus, loader, request) {

    /**
     * Passed unchanged to inflate. Nothing in this class assigns it, so it is always -1 here.
     */
    private var adsType: Int = -1
    /**
     * Replaced on every loadAds call and cleared in onDestroy. The listener reads it back with !!
     * when the ad loads.
     */
    var nativeAd: MobileFuseNativeAd? = null


    /**
     * Each text or image asset is written into its view only when the ad reports having it, so
     * missing assets leave the layout's defaults in place. The views are looked up in adView; if
     * adView is null, every lookup gives null and the !! calls further down throw.
     */
    private fun parseAssets(adView: ViewGroup?, nativeAd: MobileFuseNativeAd) {

        //icon
        val imgIcon = adView?.findViewById<ImageView>(R.id.ad_icon)
        // 原生广告支持图标的话
        if (nativeAd.hasIcon()) {
            // 获取 MobileFuse 提供的图标View
            nativeAd.getIconView()
            // 获取 MobileFuse 提供的图标 Drawable
            val iconDrawable = nativeAd.getIconDrawable()
            imgIcon?.setImageDrawable(iconDrawable)
        }

        val tvTitle = adView?.findViewById<TextView>(R.id.ad_title)
        // 原生广告支持主标题的话
        if (nativeAd.hasTitle()) {
            // 获取 MobileFuse 提供的标题
            val adTitle = nativeAd.getTitle(StringDecoder2.decode(-3021721216247L))
            tvTitle?.text = adTitle
        }
        val tvSubtitle = adView?.findViewById<TextView>(R.id.ad_subtitle)
        // 原生广告支持副标题的话
        if (nativeAd.hasSponsoredText()) {
            // 获取 MobileFuse 提供的副标题
            val adSponsoredText = nativeAd.getSponsoredText(StringDecoder2.decode(-3068965856503L))
            tvSubtitle?.text = adSponsoredText
        }

        val tvAdBody = adView?.findViewById<TextView>(R.id.ad_body)
        // 原生广告支持广告内容的话
        if (nativeAd.hasDescriptionText()) {
            // 获取 MobileFuse 提供的广告内容
            val adDescriptionText = nativeAd.getDescriptionText(StringDecoder2.decode(-3133390365943L))
            tvAdBody?.text = adDescriptionText
        }
        //照片/视频
        val adMedia = adView?.findViewById<FrameLayout>(R.id.ad_media)
        // 原生广告支持媒体视图，渲染图片或者视频
        // 获取 MobileFuse 提供的媒体View，直接放在布局中
        val mainContentView = nativeAd.getMainContentView()
        val params: FrameLayout.LayoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // The SDK's main content view fills ad_media. The same view is also the first argument to
        // registerViewForInteraction below.
        adMedia?.addView(mainContentView, params)

        //CtaButton
        val tvButton = adView?.findViewById<Button>(R.id.ad_button)
        // 原生广告支持CTA（Call To Action）按钮文案的话
        if (nativeAd.hasCtaButtonText()) {
            // 获取 MobileFuse 提供的CTA按钮文案
            val callToAction: String = nativeAd.getCtaButtonText(StringDecoder2.decode(-3206404809975L))
            tvButton?.text = callToAction
        }
        // 获取 MobileFuse 提供的展示地址
        if (nativeAd.hasDisplayUrl()) {
            val url = nativeAd.getDisplayUrl(StringDecoder2.decode(-3245059515639L))
            tvButton?.setOnClickListener { openUrlOnClick(url, this@NativeMobileFuse, it) }
        }

        // The icon, title, subtitle and body views are registered with the ad alongside the media
        // view. All four must exist in the layout, or the !! throws inside the load callback,
        // which runs outside the try in loadAds.
        val intArray: MutableList<View> = mutableListOf()
        intArray.add(imgIcon!!)
        intArray.add(tvTitle!!)
        intArray.add(tvSubtitle!!)
        intArray.add(tvAdBody!!)
        // 注册原生广告曝光事件追踪
        nativeAd.registerViewForInteraction(
            mainContentView!!, intArray
        )
    }

    private fun openUrl(url: String) {
        val webpage = Uri.parse(url)
        // The intent's action comes from the decoded string. If no activity can handle the intent,
        // startActivity throws and the exception is only printed, so the click has no visible
        // effect.
        val intent = Intent(StringDecoder2.decode(-3296599123191L), webpage)
        try {
            activity.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun loadAds() {

        try {
            // A new native ad is created on each call, and it replaces the previous reference held
            // in nativeAd.
            nativeAd = MobileFuseNativeAd(loader.context, adid)
            nativeAd!!.setListener(object : MobileFuseNativeAd.Listener {
                override fun onAdLoaded(ad: MobileFuseNativeAd?) {
                    L.log("【NativeMobileFuse】onAdLoaded:$adid")
                    // Results that arrive after destruction, or when there is no callback to
                    // receive them, are dropped without touching the container.
                    if (isDestroy) {
                        return
                    }
                    if (request.adsCallback == null) {
                        return
                    }
                    // Clearing first keeps only the newest ad view in adContainer. The callback
                    // fires only if inflate returned a view.
                    adContainer?.removeAllViews()
                    val nativeView = inflate(R.layout.xm_native_mobilefuse, ViewGroup.LayoutParams.MATCH_PARENT, adsType)
                    parseAssets(nativeView, nativeAd!!)
                    adContainer?.addView(nativeView)
                    nativeView?.let { request.adsCallback?.onAdLoaded(this@NativeMobileFuse, adsStatus, it, null, adid, "Native") }
                }

                override fun onAdError(ad: MobileFuseNativeAd?, error: AdError?) {
                    L.log("【NativeMobileFuse】onAdError:$adid  --> ${if (error == null) null else error.errorMessage} ")
                    if (isDestroy) {
                        return
                    }
                    // Only when retry() returns false are the timer stopped and the request handed
                    // back to the loader.
                    if (!retry()) {
                        stopTimer()
                        loader.loadads(request)
                    }
                }

                override fun onAdClicked(ad: MobileFuseNativeAd?) {
                    L.log("【NativeMobileFuse】onAdClicked:$adid")
                    if (request.adsCallback != null) {
                        request.adsCallback?.onAdClick(adid, senseName, "0")
                    }
                }

                override fun onAdExpired(ad: MobileFuseNativeAd?) {
                    L.log("【NativeMobileFuse】onAdExpired:$adid")
                }

                override fun onAdDismissed(ad: MobileFuseNativeAd?) {
                    L.log("【NativeMobileFuse】onAdDismissed:$adid")
                }

            })
            nativeAd!!.loadAd()
        } catch (e: Exception) {
            // Any exception while creating or starting the ad returns the request to the loader. A
            // second failure is only printed.
            e.printStackTrace()
            try {
                loader.loadads(request)
            } catch (e1: Exception) {
                e1.printStackTrace()
            }

        }
    }

    override fun load() {
        // Setup is deferred through StatManager.postRunOnUiThread, so nothing is loaded before the
        // posted block runs.
        StatManager.getInstance().postRunOnUiThread {
            initSdk(this@NativeMobileFuse)
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // onAdLoaded reads nativeAd with !!, so after this a late load result relies on the
        // isDestroy check returning first.
        nativeAd = null
    }


    companion object {
        private fun initSdk(nativeMobileFuse: NativeMobileFuse) {
            // With an empty adid no SDK call is made, and the request goes straight back to the
            // loader.
            if (TextUtils.isEmpty(nativeMobileFuse.adid)) {
                L.log(StringDecoder2.decode(-3442628011255L))
                nativeMobileFuse.loader.loadads(nativeMobileFuse.request)
                return
            }
            // Without a statistics API this returns with no load and no hand-back to the loader.
            if (StatManager.getInstance().statisticsApi == null) {
                return
            }
            if (StatManager.getInstance().statisticsApi!!.isAdDebug) {
                //开启测试模式
                MobileFuseSettings.setTestMode(true)
                // The startsWith check keeps repeated loads from adding the prefix twice. The
                // prefixed adid stays on the instance for later callbacks.
                if (!nativeMobileFuse.adid.startsWith(StringDecoder2.decode(-3597246833911L))) {
                    nativeMobileFuse.adid = StringDecoder2.decode(-3623016637687L) + nativeMobileFuse.adid
                }
            }
            MobileFuse.setPrivacyPreferences(
                MobileFusePrivacyPreferences.Builder()
                    .setSubjectToCoppa(false) // 儿童用户相关政策 true：设置该参数代表儿童用户
                    .setUsPrivacyConsentString(StringDecoder2.decode(-3648786441463L)) // CCPA 的同意字符串
                    .build()
            )
            // The flag is set only in onInitSuccess. Until then, each load calls init again, and
            // after an init error that request is handed back to the loader.
            if (StatManager.isMobileFuseInit) {
                nativeMobileFuse.loadAds()
            } else {
                MobileFuse.init(
                    nativeMobileFuse.loader.context,
                    StatManager.getInstance().statisticsApi?.mobileFuseAppKey,
                    object : SdkInitListener {
                        override fun onInitError(error: Error) {
                            super.onInitError(error)
                            L.log("【NativeMobileFuse】 onInitError： ${error.message}")
                            StatManager.isMobileFuseInit = false
                            // Unlike the interstitial class, an init error always hands the
                            // request back, with no timeout check.
                            nativeMobileFuse.loader.loadads(nativeMobileFuse.request)
                        }

                        override fun onInitSuccess() {
                            super.onInitSuccess()
                            L.log("【NativeMobileFuse】 onInitSuccess!")
                            StatManager.isMobileFuseInit = true
                            nativeMobileFuse.loadAds()
                        }
                    })
            }
        }

        private fun openUrlOnClick(url: String, nativeMobileFuse: NativeMobileFuse, view: View) {
            // An empty display URL leaves the CTA click with no effect.
            if (!TextUtils.isEmpty(url)) nativeMobileFuse.openUrl(url)
        }
    }
}
