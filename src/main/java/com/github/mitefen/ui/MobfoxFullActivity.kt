/*
 * Shows a full-screen native ad activity whose lifecycle is reported through the static
 * adCallback. onCreate inflates the layout. Only when adCallback is set does it switch to
 * immersive mode, bind the ad views, wire the close button to finish and signal onActivityCreate.
 * onDestroy signals onActivityDestroy, so adCallback must be assigned before the activity starts.
 */
package com.github.mitefen.ui

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.ads.core.callback.AdCallback
import app.ads.skip.AppConfigHolder
import com.github.mitefen.R

class MobfoxFullActivity : Activity() {
    private lateinit var adContainer: FrameLayout
    private var iconView: ImageView? = null
    private var titleText: TextView? = null
    private var bodyText: TextView? = null
    private var brandText: TextView? = null
    private var closeButton: View? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mobfox_full)
        // Without a callback the layout stays on screen, but no views are bound and nothing is
        // reported.
        if (adCallback == null) {
            return
        }
        val decorView2 = window.decorView
        decorView2.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        adContainer = findViewById(R.id.ad_container)
        iconView = findViewById(R.id.ad_icon)
        bodyText = findViewById(R.id.ad_body)
        titleText = findViewById(R.id.ad_title)
        brandText = findViewById(R.id.ad_brand)
        closeButton = findViewById(R.id.btn_ad_close)
        val appConfig = AppConfigHolder.getInstance().currentConfig()
        // Throws a NullPointerException if the current config or its application is null, before
        // the close button is wired.
        appConfig!!.application!!
        closeButton!!.setOnClickListener { finish() }
        adCallback?.onActivityCreate()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (adCallback != null) {
            adCallback!!.onActivityDestroy()
        }
    }

    @JvmName("setBtnAdClose")
    fun setBtnAdClose(btn: View?) {
        closeButton = btn
    }

    companion object {
        @JvmField
        var adCallback: AdCallback? = null
    }
}
