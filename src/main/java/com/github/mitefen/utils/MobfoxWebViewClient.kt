/*
 * Logs WebView traffic without changing it. Requests made with a user gesture and every URL
 * override are written to DebugLogger, and both callbacks return the default WebViewClient result.
 */
package com.github.mitefen.utils

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.util.DebugLogger
import app.strings.StringDecoder

class MobfoxWebViewClient : WebViewClient() {
    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        // With a null request this yields the string "null", which is only used for logging.
        val url = request?.url.toString()
        if (request != null && request.hasGesture()) {
            DebugLogger.debug(StringDecoder.decode(-80138569983916L).toString() + url)
        }
        return super.shouldInterceptRequest(view, request)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        DebugLogger.debug(StringDecoder.decode(-80121390114732L).toString() + request?.url)
        return super.shouldOverrideUrlLoading(view, request)
    }
}
