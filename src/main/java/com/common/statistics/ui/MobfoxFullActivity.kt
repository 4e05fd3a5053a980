/*
 * Shows the ad held in currentAd as a full-screen page. currentAd must be set before the activity
 * is created, and onCreate only inflates the layout when it is null. onCreate plays the first
 * media file of the first creative from a local cached path, fills the title, description and
 * label, and gives every view one shared click listener. The show and click reports to
 * StatUploader and to the ads callback run only after the impression or click request succeeds,
 * and they are posted back to the UI thread. onDestroy reports the close and clears currentAd.
 */
package com.common.statistics.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.stats.StatUploader
import app.stats.StatsReporter
import app.strings.StringDecoder2
import com.work.pdf.scanner.all.R
import com.common.statistics.api.AdsCallback
import com.common.statistics.api.StatManager
import com.common.statistics.constant.PlatformName
import com.common.statistics.constant.PlatformType
import com.common.statistics.platform.base.BaseAdUtils
import com.common.statistics.platform.full.FullMobfox
import com.common.statistics.utils.CustomAdMediaView
import com.common.statistics.utils.L
import com.common.statistics.utils.action.Action0
import java.io.File

class MobfoxFullActivity : Activity() {
    /**
     * View references filled in onCreate; they stay null when currentAd was null at creation.
     */
    var mediaContainer: FrameLayout? = null
    var iconView: ImageView? = null
    var titleView: TextView? = null
    var descriptionView: TextView? = null
    var adLabel: TextView? = null
    var btnAdClose: View? = null
    /**
     * Becomes true only in onMediaDownloaded, after a completion tracking request succeeds;
     * sendTrackingPixels returns early once it is set.
     */
    var adCompleted = false

    @SuppressLint("WrongConstant")
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mobfox_full)
        // Without an ad no views are bound and nothing is reported, so the page shows only the
        // bare layout.
        if (currentAd == null) {
            return
        }
        val decorView = window.decorView
        // Hides the status and navigation bars; the sticky immersive flag lets them reappear
        // briefly after a swipe and then hide again.
        decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        mediaContainer = findViewById(R.id.media_container)
        iconView = findViewById(R.id.ad_icon)
        titleView = findViewById(R.id.ad_title)
        descriptionView = findViewById(R.id.ad_description)
        adLabel = findViewById(R.id.ad_label)
        btnAdClose = findViewById(R.id.btn_ad_close)
        // Closing only finishes the activity; the close callback is sent from onDestroy.
        btnAdClose!!.setOnClickListener(View.OnClickListener { v: View -> onCloseClicked(v) })
        val mobfox = currentAd
        if (mobfox != null) {
            val onClickListener =
                View.OnClickListener { v: View -> onAdClick(mobfox, v) }
            // The media area is 1.5 times the screen width tall, for example 1080 px wide gives
            // 1620 px. The metrics come from the loader's context, not from this activity.
            val height = (mobfox.loader!!.context.resources.displayMetrics.widthPixels * 1.5).toInt()
            var layoutParams = mediaContainer!!.layoutParams
            // Fallback params are created only when none exist, so the computed height can still
            // be applied.
            if (layoutParams == null) {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    height
                )
            }
            layoutParams.height = height
            mediaContainer!!.layoutParams = layoutParams

            val creative =
                mobfox.vastData?.getAd()?.getInLine()?.getCreatives()?.creatives
            // The nested checks guard each later index 0: the creative list must be non-empty, the
            // first linear must have a media file, and that file's URL must be non-empty. If any
            // check fails, no media view is added, but the text views are still filled.
            if (creative != null) {
                if (mobfox.vastData?.getAd()?.getInLine()?.getCreatives()
                        ?.creatives!!.isNotEmpty()
                ) {
                    if (mobfox.vastData?.getAd()?.getInLine()?.getCreatives()?.creatives!![0].getLinear()
                            .getMediaFiles().mediaFiles.isNotEmpty()
                    ) {
                        if (!TextUtils.isEmpty(
                                mobfox.vastData?.getAd()?.getInLine()?.getCreatives()?.creatives!![0].getLinear()
                                    .getMediaFiles().mediaFiles[0].url
                            )
                        ) {
                            val videoUrl = mobfox.vastData?.getAd()?.getInLine()?.getCreatives()?.creatives!![0].getLinear()
                                .getMediaFiles().mediaFiles[0].url
                            val context = mobfox.loader!!.context
                            val mediaView = CustomAdMediaView(
                                context
                            )
                            mediaView.isMute = false
                            // Plays the locally cached copy of the media file
                            val cachedPath = mobfox.cachedFilePaths
                            // The cache map is keyed by the media URL; a missing map or a missing
                            // entry falls back to a fixed decoded path, never to the remote URL.
                            val videoPath = if (cachedPath == null) StringDecoder2.decode(-139798160631L)
                            else cachedPath[videoUrl] ?: StringDecoder2.decode(-144093127927L)
                            mediaView.setMediaSource(File(videoPath))
                            // Each playback completion calls sendTrackingPixels, which uses
                            // adCompleted to stop repeats for this activity.
                            mediaView.completeListener = Action0 { sendTrackingPixels(this@MobfoxFullActivity, mobfox) }
                            mediaContainer?.addView(mediaView)
                        }
                    }
                }
            }

            if (mediaContainer != null) {
                mediaContainer!!.setOnClickListener(onClickListener)
            }
            if (iconView != null) {
                // The icon is hidden but still gets the click listener.
                iconView!!.visibility = View.GONE
                iconView!!.setOnClickListener(onClickListener)
            }
            if (titleView != null) {
                val adTitle = mobfox.vastData?.getAd()?.getInLine()?.adTitle
                titleView!!.text = adTitle
                titleView!!.setOnClickListener(onClickListener)
            }
            if (descriptionView != null) {
                val inLine = mobfox.vastData?.getAd()?.getInLine()
                // Falls back to decoded text when the inline data or its description is null.
                descriptionView!!.text = if (inLine == null) StringDecoder2.decode(-148388095223L)
                else inLine.description ?: StringDecoder2.decode(-152683062519L)
                descriptionView!!.setOnClickListener(onClickListener)
            }
            if (adLabel != null) {
                adLabel!!.text = StringDecoder2.decode(-156978029815L)
                adLabel!!.visibility = View.VISIBLE
                adLabel!!.setOnClickListener(onClickListener)
            }
            var url: String? = null
            val inLine =
                mobfox.vastData?.getAd()?.getInLine()
            if (inLine != null) {
                url = inLine.impression
            }

            // Only the success callback of this request reports the show, through trackImpression
            // and then notifyAdShown; a failure only prints the stack trace.
            if (url != null) {
                StatsReporter.sendGet(
                    url, HashMap<String, String>(),
                    { response -> trackImpression(mobfox, response) },
                    { error -> logImpressionError(error) }
                )
            }
            // Dropped from FullMobfox.instances by adid whether or not an impression URL existed;
            // currentAd keeps the ad until onDestroy.
            FullMobfox.instances.remove(mobfox.adid)
        }
    }

    private fun onCloseClicked(v: View) {
        finish()
    }

    @SuppressLint("WrongConstant")
    public override fun onDestroy() {
        super.onDestroy()
        val callback: BaseAdUtils? = currentAd
        if (callback != null) {
            val adssCallback: AdsCallback? = callback.request!!.adsCallback
            if (adssCallback != null) {
                adssCallback.onAdClose(
                    callback,
                    callback.adsStatus,
                    callback.senseName,
                    callback.adid
                )
            }
        }
        currentAd = null
    }

    companion object {
        // Ad shown by this activity
        @JvmField
        var currentAd: FullMobfox? = null

        /**
         * Runs on the UI thread after a successful impression request. It logs, uploads a basic
         * stat with the sense name, platform name, platform type and adid, then calls onAdShow if
         * a callback is set.
         */
        private fun notifyAdShown(mobfox: FullMobfox) {
            L.log(StringDecoder2.decode(-942957044983L))
            StatUploader.reportBasic(mobfox.loader!!.context, mobfox.senseName, StringDecoder2.decode(-1020266456311L), PlatformName.getName(mobfox.adsStatus.name), PlatformType.getName(mobfox.adsStatus.type), mobfox.adid)
            if (mobfox.request!!.adsCallback != null) {
                mobfox.request!!.adsCallback!!.onAdShow(mobfox.adsStatus, mobfox.senseName, mobfox.adid)
            }
        }

        /**
         * Same pattern as notifyAdShown, but it follows a successful custom click request and ends
         * in onAdClicked.
         */
        private fun notifyAdClicked(mobfox: FullMobfox) {
            L.log(StringDecoder2.decode(-285827048695L))

            StatUploader.reportBasic(mobfox.loader!!.context, mobfox.senseName, StringDecoder2.decode(-354546525431L), PlatformName.getName(mobfox.adsStatus.name), PlatformType.getName(mobfox.adsStatus.type), mobfox.adid)
            if (mobfox.request!!.adsCallback != null) {
                mobfox.request!!.adsCallback!!.onAdClicked(mobfox.adsStatus, mobfox.senseName, mobfox.adid)
            }
        }

        private fun logMediaReady() {
            L.log(StringDecoder2.decode(-655194236151L))
        }

        private fun logTrackingError(error: Throwable) {
            error.printStackTrace()
        }

        private fun logImpressionError(error: Throwable) {
            error.printStackTrace()
        }

        /**
         * Shared by every view. The click-through and the custom click request are independent:
         * either can run without the other. A click reaches notifyAdClicked only when customClick
         * is set and its request succeeds.
         */
        private fun onAdClick(mobfox: FullMobfox, v: View) {
            // An empty or missing creative list does nothing.
            if (mobfox.vastData?.getAd()?.getInLine()?.getCreatives()?.creatives.isNullOrEmpty()) {
                return
            }

            val linear = mobfox.vastData?.getAd()?.getInLine()?.getCreatives()?.creatives!![0].getLinear()
            val videoClicks = linear.getVideoClicks()
            val clickUrl = videoClicks.getClickThrough().url
            if (clickUrl != null) {
                // The URL is trimmed so that surrounding whitespace in the ad data does not end up
                // in the URI.
                val intent = Intent(StringDecoder2.decode(-539230119159L), Uri.parse(clickUrl.trim()))
                intent.addFlags(268435456)
                // Started from the loader's context rather than from this activity.
                mobfox.loader!!.context.startActivity(intent)
            }
            val trackingUrl = videoClicks.customClick
            if (trackingUrl != null) {
                StatsReporter.sendGet(
                    trackingUrl, HashMap<String, String>(),
                    { response -> onClickTrackingSent(mobfox, response) },
                    { error -> logClickError(error) }
                )
            }
        }

        private fun onClickTrackingSent(mobfox: FullMobfox, response: String) {
            // The click report is posted to the UI thread through StatManager instead of running
            // inside the request callback.
            StatManager.getInstance().postRunOnUiThread { notifyAdClicked(mobfox) }
        }

        private fun logClickError(error: Throwable) {
            error.printStackTrace()
        }

        private fun trackImpression(mobfox: FullMobfox, response: String) {
            StatManager.getInstance().postRunOnUiThread { notifyAdShown(mobfox) }
        }

        // Fires the URLs of the matching tracking events of the first creative, once per activity
        private fun sendTrackingPixels(activity: MobfoxFullActivity, mobfox: FullMobfox) {
            if (activity.adCompleted) {
                return
            }
            // An empty or missing creative list sends nothing.
            val creatives = mobfox.vastData?.getAd()?.getInLine()?.getCreatives()?.creatives
            if (creatives.isNullOrEmpty()) {
                return
            }
            val trackingEvents = creatives[0].getLinear().getTrackingEvents().trackingEvents
            // Every event whose name equals the decoded string gets its own request, so several
            // matching entries send several requests. Entries with a null URL are skipped.
            for (trackingEvent in trackingEvents) {
                if (trackingEvent.event == StringDecoder2.decode(-852762731767L)) {
                    val trackingUrl = trackingEvent.url
                    if (trackingUrl == null) {
                        continue
                    }
                    StatsReporter.sendGet(
                        trackingUrl, HashMap<String, String>(),
                        { response -> onMediaDownloaded(activity, response) },
                        { error -> logTrackingError(error) }
                    )
                }
            }
        }

        /**
         * Runs as the success callback of each request from sendTrackingPixels. Setting
         * adCompleted makes later playback completions of this activity send nothing; failed
         * requests leave it false.
         */
        private fun onMediaDownloaded(activity: MobfoxFullActivity, response: String) {
            activity.adCompleted = true
            StatManager.getInstance().postRunOnUiThread { logMediaReady() }
        }
    }
}
