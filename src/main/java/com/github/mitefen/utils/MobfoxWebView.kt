/*
 * Renders an ad page in a WebView with JavaScript and DOM storage on and caching off, and overlays
 * a thin horizontal progress bar that tracks page loading. The init block installs a chrome client
 * that logs console messages and drives the bar. It also installs MobfoxWebViewClient, records the
 * default user agent and adds the bar as a child view. Touch-downs are reported to
 * onClickListener, and onScrollChanged moves the bar so it stays at the visible top.
 */
package com.github.mitefen.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.MotionEvent
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.AbsoluteLayout
import android.widget.ProgressBar
import com.common.statistics.WaterfallLoader as AdLoader
import com.common.statistics.utils.AdsRequest as AdRequest
import app.util.DebugLogger
import com.common.statistics.repository.beans.AdsStatus
import com.common.statistics.utils.action.Action0
import app.strings.StringDecoder

@SuppressLint("SetJavaScriptEnabled")
class MobfoxWebView(
    var activity: Activity,
    var page: String,
    var adid: String,
    var adsStatus: AdsStatus,
    loader: AdLoader,
    request: AdRequest
) : WebView(activity, null) {
    var defaultUA: String? = null
    private lateinit var progress: ProgressBar
    var onClickListener: Action0? = null
    /**
     * Height of the progress bar, which is 3dp converted to pixels and truncated; for example, it
     * is 9 px on a screen with density 3.0.
     */
    private val DP_3: Int
    private lateinit var uiHandler: Handler
    val loader: AdLoader? = null
    val request: AdRequest? = null

    // The given loader is not stored
    fun setLoader(loader: AdLoader) {
    }

    // The given request is not stored
    fun setRequest(request: AdRequest) {
    }

    /**
     * Sets the bar's absolute position to the new scroll offset so it stays pinned to the visible
     * top edge. The bar's params must be the AbsoluteLayout params set in init, or the cast fails.
     */
    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        val params =
            progress.layoutParams ?: throw NullPointerException(StringDecoder.decode(-74649601779628L))
        val absParams = params as AbsoluteLayout.LayoutParams
        absParams.x = l
        absParams.y = t
        progress.layoutParams = absParams
        super.onScrollChanged(l, t, oldl, oldt)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only ACTION_DOWN fires the listener, so it fires once per gesture, and the event still
        // reaches the WebView so the page handles it too.
        if (event.action == MotionEvent.ACTION_DOWN && onClickListener != null) {
            onClickListener!!.call()
        }
        return super.onTouchEvent(event)
    }

    init {
        setWebChromeClient(object : WebChromeClient() {
            override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                DebugLogger.debug(
                    StringDecoder.decode(-80383383119788L) + consoleMessage.message() + StringDecoder.decode(-80426332792748L) + consoleMessage.lineNumber() + StringDecoder.decode(-80490757302188L) + consoleMessage.sourceId()
                )
                // Returning true marks the message as handled here.
                return true
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // At 100 the load is done and the bar is hidden; any lower value shows it again
                // and updates its level.
                if (newProgress == 100) {
                    progress.visibility = GONE
                } else {
                    if (progress.visibility == GONE) {
                        progress.visibility = VISIBLE
                    }
                    progress.progress = newProgress
                }
            }
        })
        webViewClient = MobfoxWebViewClient()
        val s = settings
        s.javaScriptEnabled = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // setMixedContentMode needs API 21
            s.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        s.defaultTextEncodingName = StringDecoder.decode(-74417673545644L)
        s.userAgentString
        // defaultUA keeps the WebView's user agent as it was read at construction.
        defaultUA = s.userAgentString
        s.cacheMode = WebSettings.LOAD_NO_CACHE
        s.domStorageEnabled = true
        uiHandler = Handler(Looper.getMainLooper())
        progress = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
        DP_3 = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            3f,
            context.resources.displayMetrics
        ).toInt()
        // Full width and DP_3 tall, placed at 0,0 inside the WebView; onScrollChanged moves it
        // later.
        progress.layoutParams = AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, DP_3, 0, 0)
        addView(progress)
    }
}
