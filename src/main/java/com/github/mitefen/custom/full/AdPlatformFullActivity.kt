/*
 * Displays a full-screen ad screen that needs the static sAdListener to be set before it starts.
 * Without that listener it shows the layout and returns without binding views or setting up the
 * close button. With it, it hides the system bars, binds the views and lets the close button
 * finish the activity. Back presses are swallowed, so that button is the only exit the code
 * provides.
 */
package com.github.mitefen.custom.full

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.ads.listener.FullAdListener
import app.ads.skip.AppConfigHolder
import app.strings.StringDecoder
import com.work.pdf.scanner.all.R
import java.io.File

class AdPlatformFullActivity : Activity() {

    @JvmField
    var container: FrameLayout? = null
    @JvmField
    var btnClose: View? = null
    @JvmField
    var logoView: ImageView? = null
    @JvmField
    var subTitleView: TextView? = null
    @JvmField
    var titleView: TextView? = null
    @JvmField
    var countdownView: TextView? = null

    companion object {
        /**
         * Shared across instances through the companion, so it must be assigned before the
         * activity launches.
         */
        @JvmField
        var sAdListener: FullAdListener? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ad_platform_full)
        if (sAdListener == null) {
            return
        }
        // Sticky immersive mode hides both bars and lets them reappear only briefly after a swipe.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or  // hide nav bar
                View.SYSTEM_UI_FLAG_FULLSCREEN          // hide status bar
        container = findViewById(R.id.container)
        logoView = findViewById(R.id.logo)
        subTitleView = findViewById(R.id.sub_title)
        titleView = findViewById(R.id.title)
        countdownView = findViewById(R.id.countdown)
        btnClose = findViewById(R.id.btn_ad_close)
        // Throws if the config holder has no host or the host has no application.
        val host = AppConfigHolder.getInstance().host!!
        val cacheDir = host.application!!.cacheDir
        File(cacheDir, StringDecoder.decode(-85404199888812L))
        btnClose!!.setOnClickListener {
            finish()
        }
        sAdListener?.also {
            it.activity
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        sAdListener?.also {
            it.config
        }
    }

    /**
     * Replaces only the stored reference; the click listener added in onCreate stays on the
     * earlier view.
     */
    fun setBtnAdClose(btnAdClose: View?) {
        this.btnClose = btnAdClose
    }

    override fun onBackPressed() {
        // Back press is ignored while the ad is shown
    }
}
