/*
 * Runs text recognition on a bitmap handed over through a static field and shows the result in an
 * editable text box that the user can copy, share or save back to the screen that opened it.
 * `start` stores the bitmap and passes the language code, and `initView` wires the buttons and
 * starts `OcrRecognizer`. The recognizer's success and failure callbacks post messages to
 * `handler2`, which switches the views and, on success, loads a native ad through `loadAd`. Saving
 * hands the edited text back by writing static fields on `PictureProcessActivity`, `ScanActivity`
 * and `TextFragment`, and may update the current `WatchActivity` file in the database.
 */
package com.work.pdf.scanner.all.activities.ocr

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import app.db.service.DbManager
import app.model.wrapper.FileMessageWrapperCopy
import app.ui.helpers.showToast
import app.util3.AppConfig2
import app.util3.AppLog
import app.util3.ClipboardHelper
import app.tracking.kochava.KochavaTracker
import app.util3.PrefsHelper
import app.util3.ShareHelper
import app.tracking.event.AbstractActivityHelper.BooleanCallback
import app.ocr.text.OcrRecognizer
import com.common.statistics.utils.action.Action0
import com.common.statistics.utils.action.Action1
import com.work.pdf.scanner.all.App
import com.work.pdf.scanner.all.R
import com.work.pdf.scanner.all.activities.common.BaseActivity
import com.work.pdf.scanner.all.activities.process.PictureProcessActivity
import com.work.pdf.scanner.all.activities.scan.ScanActivity
import com.work.pdf.scanner.all.activities.watch.TextFragment
import com.work.pdf.scanner.all.activities.watch.WatchActivity
import com.work.pdf.scanner.all.utils.ad.NativeAdUtil
import org.greenrobot.eventbus.EventBus
import pl.droidsonroids.gif.GifImageView

class OcrActivity : BaseActivity() {

    private var btnClose: ImageView? = null
    var saveButton: TextView? = null
    var resultText: TextView? = null
    var editText: EditText? = null
    var previewImage: ImageView? = null
    var scrollView: ScrollView? = null
    /**
     * Latest recognized text; the success callback sets it before posting, and the switch button
     * re-applies it when the finger lifts.
     */
    var ocrText: String? = null
    var btnAgain: View? = null
    var btnCopy: View? = null
    var btnSwitch: View? = null
    var btnShare: View? = null
    var llContainer: LinearLayout? = null
    var ivIcon: ImageView? = null
    var ivStatus: ImageView? = null
    var rl_tv_sv: View? = null
    var adUtil: NativeAdUtil? = null
    private var ocrTask: OcrRecognizer? = null
    var rlAdContainer: RelativeLayout? = null
    private var langCode: String? = null
    var llFail: View? = null
    var gifLoading: GifImageView? = null
   /**
    * A Handler built without an explicit Looper binds to the looper of the constructing thread, so
    * recognizer callbacks reach the views through it. Code 111 means success and 222 means
    * failure; returning false lets Handler fall through to its own empty handleMessage.
    */
   private val handler2 = Handler(Handler.Callback {
        when (it.what) {
            111 -> {
                // A result that lands after the screen is gone skips the views and the ad; the
                // use is still counted below.
                if (!isDestroyed) {
                    gifLoading?.visibility = View.GONE
                    saveButton?.visibility = View.VISIBLE
                    scrollView?.visibility = View.VISIBLE
                    editText?.setText(ocrText)
                    // This adds the underline flag to the existing paint flags.
                    editText?.paint?.isUnderlineText = true
                    // The ad views are looked up only here, on success, and loadAd dereferences
                    // llContainer and rlAdContainer with !!, so loadAd must run after these
                    // assignments.
                    llContainer = findViewById(R.id.llContainer)
                    rlAdContainer = findViewById(R.id.rl_ad_container)
                    adUtil = NativeAdUtil(this, rlAdContainer, 0, "OCR")
                    loadAd()
                }

                if (!App.isPremiumUser()) {
                    App.languageApplied = false
                    // With no stored value the default is 5, so the first successful recognition
                    // saves 4 and each later one saves one less.
                    var myInt = PrefsHelper.getInstance().getInt("number_of_can_use_ocr",5)
                    PrefsHelper.getInstance().saveInt("number_of_can_use_ocr",myInt -1)
                }
            }

            222 -> if (!isDestroyed) {
                saveButton?.visibility = View.GONE
                gifLoading?.visibility = View.GONE
                llFail?.visibility = View.VISIBLE
                ivStatus?.setImageResource(R.drawable.ico_fail)
                ivIcon?.setImageResource(R.drawable.ocr_recognized_doc)
                // The click listeners were already set synchronously in initView, and
                // setOnClickListener marks a view clickable, so turning clickable off here, later,
                // is what sticks.
                btnCopy?.isClickable = false
                btnShare?.isClickable = false
            }
        }
        return@Callback false
    })

    companion object {

        // The bitmap is shared through this static field rather than the Intent, so start must run
        // before the activity is created for recognition to have input.
        var lastBitmap: Bitmap? = null

        // Stores the bitmap, then launches the screen with the language code under KEY_LANG_CODE;
        // initView closes the screen if either is missing.
        fun start(context: Context, bitmap: Bitmap, langCode: String) {
            val intent = Intent(context, OcrActivity::class.java)
            intent.putExtra("KEY_LANG_CODE", langCode)
            lastBitmap = bitmap
            context.startActivity(intent)

        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_ocr
    }

    override fun initView() {
        btnClose = findViewById(R.id.btnClose)
        saveButton = findViewById(R.id.btnSave)
        editText = findViewById(R.id.editText)
        scrollView = findViewById(R.id.scrollView)
        previewImage = findViewById(R.id.previewImage)
        btnAgain = findViewById(R.id.btnAgain)
        btnSwitch = findViewById(R.id.btnSwitch)
        btnCopy = findViewById(R.id.btnCopy)
        btnShare = findViewById(R.id.btnShare)
        this.previewImage = findViewById(R.id.previewImage)
        this.ivStatus = findViewById(R.id.ivStatus)
        this.ivIcon = findViewById(R.id.ivIcon)
        this.rl_tv_sv = findViewById(R.id.rlTvSv)
        this.gifLoading = findViewById(R.id.gif_loading)
        this.llFail = findViewById(R.id.llFail)
        btnClose?.setOnClickListener {

            KochavaTracker.sendEventWithTwoPairs(
                "normal_page",
                "ocr_result_page",
                "CLOSE",
                "interaction",
                "click"
            )
            finish()
        }
        saveButton?.setOnClickListener {

            KochavaTracker.sendEventWithTwoPairs(
                "normal_page",
                "ocr_result_page",
                "SAVE_OCR_RESULT",
                "interaction",
                "click"
            )
            // Saving only works once the text box is visible, so a press before recognition
            // finishes or after a failure leaves the screen open.
            if (editText?.text != null && editText?.visibility == View.VISIBLE) {
                PictureProcessActivity.ocrText = editText?.text.toString()
                // The caller's flag "outfromOcrChoose" is turned into
                // "outfromOcrChooseAndClickSave" so it can tell a save happened. The TextFragment
                // branch only runs when the ScanActivity flag did not match, and it persists the
                // text into the current file and broadcasts it on EventBus.
                val action = ScanActivity.scanAction
                if (action == "outfromOcrChoose") {
                    ScanActivity.scanAction = "outfromOcrChooseAndClickSave"
                }else if(TextFragment.pendingAction == "outfromOcrChoose"){
                    TextFragment.pendingAction =  "outfromOcrChooseAndClickSave"
                    WatchActivity.logText(PictureProcessActivity.ocrText)
                    WatchActivity.currentFile?.text = PictureProcessActivity.ocrText
                    WatchActivity.currentFile?.updateTime = System.currentTimeMillis()
                    DbManager.getInstance().fileMessageDao.update(WatchActivity.currentFile)
                    EventBus.getDefault().post(
                        FileMessageWrapperCopy(
                            WatchActivity.currentFile
                        )
                    )
                }

                // This check is independent of the branch above, so "ocr" becomes "ocr2" whichever
                // caller flag was set.
                if (PictureProcessActivity.pendingAction == "ocr") {
                    PictureProcessActivity.pendingAction = "ocr2"
                }
                finish()
            }
        }
        // Without a bitmap there is nothing to recognize, so the screen closes without wiring any
        // other listener.
        if (lastBitmap == null) {
            finish()
        }else{
            if (intent.getStringExtra("KEY_LANG_CODE") != null) {
                langCode = intent.getStringExtra("KEY_LANG_CODE")

                ocrTask = OcrRecognizer(this@OcrActivity, langCode)

                // Both callbacks route through handler2 instead of touching views directly, so the
                // view work runs on the handler's thread.
                ocrTask?.recognize(lastBitmap, object : Action1<String?> {
                    override fun call(text: String?) {
                        ocrText = text
                        val message =  Message.obtain()
                        message.what = 111
                        // The handler reads the ocrText field, not message.obj, so the field
                        // assignment above is what carries the text.
                        message.obj = ocrText
                        handler2.sendMessage(message)
                    }

                }, object : Action0 {
                    override fun call() {
                        val message =  Message.obtain()
                        message.what = 222
                        handler2.sendMessage(message)
                    }

                })
                btnAgain?.setOnClickListener {
                    KochavaTracker.sendEventWithTwoPairs(
                        "normal_page",
                        "ocr_result_page",
                        "RETAKE",
                        "interaction",
                        "click"
                    )
                    finish()
                }
                // Press and hold shows the source picture in place of the text. Down hides the
                // text area and shows the bitmap; the text comes back on release.
                this.btnSwitch?.setOnTouchListener { paramView, paramMotionEvent ->
                    when (paramMotionEvent!!.action) {
                        MotionEvent.ACTION_DOWN -> {
                            KochavaTracker.sendEventWithTwoPairs(
                                "normal_page",
                                "ocr_result_page",
                                "VIEW_PIC",
                                "interaction",
                                "click"
                            )
                            setEditable(false)
                            this.rl_tv_sv?.visibility = View.GONE
                            this.previewImage?.visibility = View.VISIBLE
                            previewImage?.setImageBitmap(lastBitmap)
                            return@setOnTouchListener true
                        }

                        //   Always switch back to TEXT after touch
                        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                            setEditable(true)
                            this.rl_tv_sv?.visibility = View.VISIBLE
                            // Before recognition succeeds ocrText is null, so releasing only
                            // restores visibility and leaves the text box as it was.
                            if (ocrText != null) {
                                editText?.setText(
                                    ocrText
                                )
                                editText?.paint?.isUnderlineText = true
                            }
                            this.previewImage?.visibility = View.GONE
                            return@setOnTouchListener true
                        }
                    }
                    // Every other action, such as a move, is also consumed, so the view never gets
                    // a normal click.
                    true
                }
            // Copies whatever the text box currently holds, including user edits, not the raw
            // recognized text.
            btnCopy?.setOnClickListener {
                KochavaTracker.sendEventWithTwoPairs(
                    "normal_page",
                    "ocr_result_page",
                    "COPY",
                    "interaction",
                    "click"
                )
                ClipboardHelper.getInstance(this@OcrActivity).copyText(
                    editText?.text.toString()
                )
                showToast(" copy success")
            }
            // Shares the current text-box contents; the third argument is passed as an empty
            // string.
            btnShare?.setOnClickListener {
                ShareHelper
                  .share(
                      this@OcrActivity,
                      editText?.text.toString(), ""
                 )
            }
        }else{
            finish()
        }
         }
    }

    /**
     * Sets default weights and then replaces the first three with the comma-separated config value
     * when it has at least three entries. For example, "40,20,40" gives [40, 20, 40, 0, 0];
     * "40,20" keeps the default.
     */
    private fun loadAd() {
        adUtil?.setPercent(intArrayOf(50, 0, 50, 0, 0))
        adUtil?.setSecondPercent(intArrayOf(5, 4, 3, 0, 0))

        val adPercent = AppConfig2.favorite_ad_percent
        if (!TextUtils.isEmpty(adPercent)) {
            // A non-numeric entry makes toInt throw before setPercent runs, so the exception is
            // logged and the defaults stay in place.
            try {
                val spArr = adPercent.split(",".toRegex())
                    .toTypedArray()
                if (spArr.size >= 3) {
                    adUtil?.setPercent(intArrayOf(spArr[0].toInt(), spArr[1].toInt(), spArr[2].toInt(), 0, 0))
                }
            } catch (e: Exception) {
                AppLog.logException(e)
            }
        }

        // Premium users get the container hidden and no ad request.
        if (!App.isPremiumUser()) {
            llContainer!!.visibility = View.VISIBLE
            rlAdContainer!!.visibility = View.VISIBLE
            // Converts 10dp to pixels with the application's display metrics; at density 3.0 this
            // gives a 30px side margin.
            val margin_hori = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 10f, App.getApplication().resources.displayMetrics
            ).toInt()
            // The cast assumes rl_ad_container sits inside a LinearLayout in activity_ocr; any
            // other parent would throw here.
            val layoutParams = rlAdContainer?.getLayoutParams() as LinearLayout.LayoutParams
            layoutParams.setMargins(margin_hori, 0, margin_hori, 0)
            rlAdContainer?.layoutParams = layoutParams

            adUtil?.loadNativeAd(
                null,
                null,
                object : BooleanCallback {
                    // Lets the ad loader ask whether this screen is still alive before it uses the
                    // result; it returns true until the activity is destroyed.
                    override fun call(): Boolean {
                        return !this@OcrActivity.isDestroyed
                    }
                },
                AppConfig2.adPlacementId,
                0,
                AppConfig2.adStyleId,
                0,
                AppConfig2.adLayoutId,
                0,
                "", 0, "", 0
            )
        } else {
            llContainer!!.visibility = View.GONE
        }
    }


    private fun setEditable(editable: Boolean) {

    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
