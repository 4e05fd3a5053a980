/*
 * Runs the first step of adding a signature: the user draws on a PaintedBoardView, picks the paint
 * color with three buttons or clears the board, and each button logs a tracking event. Pressing OK
 * captures the board as a bitmap, opens SignCropActivity with it and the source bitmap that
 * start() stored in the companion, then finishes. The companion also holds shouldFinish, which
 * SignCropActivity sets after a save and onResume consumes by finishing. start() must be the entry
 * point, since OK dereferences signBitmap with !!.
 */
package com.work.pdf.scanner.all.activities.sign

import app.util3.ImageUtil
import app.tracking.kochava.KochavaTracker as EventTracker

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View

import com.work.pdf.scanner.all.R
import com.work.pdf.scanner.all.activities.common.BaseActivity
import com.work.pdf.scanner.all.views.PaintedBoardView

class SignActivity : BaseActivity() {
    var paintedBoard: PaintedBoardView? = null
    var btnBack: View? = null
    var tvTitle: View? = null
    var btnRed: View? = null
    var btnBlack: View? = null
    var btnYellow: View? = null
    var btnClean: View? = null
    var btnOK: View? = null
    override fun initView() {
        paintedBoard = findViewById(R.id.painted_board_view)
        btnBack = findViewById(R.id.btn_back)
        tvTitle = findViewById(R.id.tv_title)
        btnRed = findViewById(R.id.btn_red)
        btnYellow = findViewById(R.id.btn_yellow)
        btnBlack = findViewById(R.id.btn_black)
        btnClean = findViewById(R.id.btn_clean)
        btnOK = findViewById(R.id.btn_ok)

        btnBack?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onBackPressed()
            }
        })
        btnRed?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                EventTracker.sendEventWithTwoPairs(
                    "normal_page",
                    "sign_page",
                    "red",
                    "interaction",
                    "click"
                )
                paintedBoard?.setPaintColor(Color.parseColor("#F40004"))
            }
        })
        btnYellow?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                EventTracker.sendEventWithTwoPairs(
                    "normal_page",
                    "sign_page",
                    "yellow",
                    "interaction",
                    "click"
                )
                paintedBoard?.setPaintColor(Color.parseColor("#FDF501"))
            }
        })
        btnBlack?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                EventTracker.sendEventWithTwoPairs(
                    "normal_page",
                    "sign_page",
                    "black",
                    "interaction",
                    "click"
                )
                paintedBoard?.setPaintColor(Color.parseColor("#000000"))
            }
        })
        btnClean?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                EventTracker.sendEventWithTwoPairs(
                    "normal_page",
                    "sign_page",
                    "clean_up",
                    "interaction",
                    "click"
                )
                paintedBoard?.clear()
            }
        })
        //ok

        btnOK?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val bmp = ImageUtil.captureView(paintedBoard)

                EventTracker.sendEventWithTwoPairs(
                    "normal_page",
                    "sign_page",
                    "save",
                    "interaction",
                    "click"
                )
                // Argument order matters: this class's signBitmap is the page image and becomes
                // SignCropActivity's sourceBitmap, while the captured drawing becomes its
                // signBitmap. The !! throws if start() was never called, for example after the
                // process was recreated and the companion field went back to null.
                SignCropActivity.Companion.start(this@SignActivity, signBitmap!!, bmp)
                // Finishing here means leaving the crop screen returns to whatever opened this
                // one, not to the drawing board.
                finish()
            }
        })
    }

    /**
     * SignCropActivity sets the flag after saving. It is cleared before finishing, and by start(),
     * so the next SignActivity does not close on its first resume.
     */
    override fun onResume() {
        super.onResume()
        // shouldFinish is a nullable Boolean, so comparing with true treats null like false;
        // resetting it before finishing keeps one save from closing more than one instance.
        if (shouldFinish == true) {
            shouldFinish = false
            finish()
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_sign

    companion object {
        /**
         * Holds the image being signed, set by start() and kept until the next start() replaces
         * it.
         */
        var signBitmap: Bitmap? = null
        var shouldFinish: Boolean? = false

        fun start(context: Context, sourceBitmap: Bitmap) {
            signBitmap = sourceBitmap
            // A flag left by a save whose sign screen had already finished is cleared here.
            shouldFinish = false
            val starter = Intent(context, SignActivity::class.java)
            context.startActivity(starter)
        }
    }
}
