/*
 * Places the drawn signature over the source image and, on OK, saves the combined result. Both
 * bitmaps arrive through companion fields set by start(); if either is null, initView finishes at
 * once. OK captures the rl_container view holding both images, passes it through
 * ImageUtil.cropBlank, lowers the free-use counter for users who are not premium, posts the result
 * wrapped in BitmapHolder on the default EventBus, and sets SignActivity.shouldFinish before
 * finishing.
 */
package com.work.pdf.scanner.all.activities.sign

import org.greenrobot.eventbus.EventBus
import app.model.wrapper.BitmapHolder
import app.util3.ImageUtil
import app.util3.PrefsHelper as PreferenceHelper
import app.util3.StorageDirs
import app.tracking.kochava.KochavaTracker as EventTracker
import com.bumptech.glide.Glide

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView

import com.work.pdf.scanner.all.App
import com.work.pdf.scanner.all.R
import com.work.pdf.scanner.all.activities.common.BaseActivity

class SignCropActivity : BaseActivity() {
    var btnBack: View? = null
    var btnOK: View? = null
    private var ivSource: ImageView? = null
    private var ivSign: ImageView? = null
    var capture: View? = null

    override fun initView() {
        // This guard covers a launch without start(), such as after the companion fields were
        // reset along with the process.
        if (sourceBitmap == null || signBitmap == null) {
            finish()
            return
        }
        btnBack = findViewById(R.id.btn_back)
        btnOK = findViewById(R.id.btn_ok)
        ivSource = findViewById(R.id.iv_source)
        ivSign = findViewById(R.id.iv_sign)
        capture = findViewById(R.id.rl_container)
        Glide.with(this).load(sourceBitmap).into(ivSource!!)
        Glide.with(this).load(signBitmap).into(ivSign!!)
        btnBack?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                EventTracker.sendEventWithTwoPairs(
                    "normal_page",
                    "sign_page",
                    "save",
                    "back",
                    "display"
                )
                onBackPressed()
            }
        })
        btnOK?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                EventTracker.sendEventWithTwoPairs(
                    "normal_page",
                    "sign_page",
                    "save",
                    "save",
                    "display"
                )

                val bmp: Bitmap? = ImageUtil.captureView(capture)
                StorageDirs.getDataDir(this@SignCropActivity)
                val b = ImageUtil.cropBlank(bmp)


                if (!App.isPremiumUser()) {
                    App.startupDone = false
                    // The counter defaults to 5 when never saved, so the first free save stores 4
                    // and the next stores 3.
                    val i = PreferenceHelper.getInstance().getInt("number_of_can_use_sign", 5)
                    PreferenceHelper.getInstance().saveInt("number_of_can_use_sign", i - 1)
                }

                // Only subscribers registered for BitmapHolder at the moment of posting receive
                // it, since a plain post does not keep the event for later registrants.
                EventBus.getDefault()
                    .post(BitmapHolder(b))

                // Set before finish so a SignActivity that resumes next closes itself;
                // SignActivity.start() clears it again.
                SignActivity.Companion.shouldFinish = true
                finish()
            }
        })
    }

    override fun getLayoutId(): Int = R.layout.activity_sign_crop

    companion object {
        var sourceBitmap: Bitmap? = null
        var signBitmap: Bitmap? = null

        fun start(context: Context, sourceBitmap: Bitmap, signBitmap: Bitmap) {
            SignCropActivity.Companion.sourceBitmap = sourceBitmap
            SignCropActivity.Companion.signBitmap = signBitmap
            val starter = Intent(context, SignCropActivity::class.java)
            context.startActivity(starter)
        }
    }
}
