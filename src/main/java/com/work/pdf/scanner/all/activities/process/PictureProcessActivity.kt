/*
 * Hosts the screen where one scanned or picked page image is filtered and adjusted for brightness
 * and saturation. From there it can be saved as a JPEG into a directory record, shared, signed,
 * sent to OCR or deleted. The companion start method puts the bitmap in a static slot and the
 * directory and optional file records in the intent; initView reads them back, picks the source
 * bitmap and wires every button. Rendering runs in two stages over shared fields: resetProcessing
 * filters sourceBitmap into baseBitmap, and applyContrastBrightness draws baseBitmap through a
 * color matrix into resultBitmap, which the preview shows and save and share use. onResume reads
 * static flags held here and on other screens to reopen OCR, finish, or trigger a save.
 */
package com.work.pdf.scanner.all.activities.process

import doc.imaging.opencv.process.ImageProcess
import app.db.service.MessageRepository
import app.db.service.DbManager as SQLiteManager
import app.model.wrapper.BitmapHolder
import app.model.wrapper.DirectoryMessageWrapper
import app.model.wrapper.FileMessageWrapper
import app.model.wrapper.FileMessageWrapperCopy
import app.ui.dialog2.ConfirmDialog
import app.util3.ImageUtil
import app.util3.PdfChangeUtil
import app.util3.PrefsHelper as PreferenceHelper
import app.util3.ShareHelper
import app.util3.SubscribeNavigator
import app.tracking.kochava.KochavaTracker
import app.image.filter.ImageFilter
import app.image.filter.impl.ChannelMixFilter
import app.image.filter.impl.ColorMixFilter
import app.image.filter.impl.DesaturateFilter
import doc.scan.app.base.module.utils.filter.effects.GrayFilter
import app.image.filter.impl.InvertFilter
import app.image.filter.impl.NoOpFilter
import doc.scan.app.base.module.utils.filter.effects.RetroFilter
import app.image.filter.impl.ScreenBlendFilter
import app.image.filter.impl.VignetteFilter

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.PersistableBundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.SeekBar

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.common.statistics.utils.action.Action0
import com.common.statistics.utils.action.Action1
import com.google.android.material.internal.ContextUtils
import com.work.pdf.scanner.all.App
import com.work.pdf.scanner.all.MainActivity
import com.work.pdf.scanner.all.R
import com.work.pdf.scanner.all.activities.common.BaseActivity
import com.work.pdf.scanner.all.activities.common.contract.CropImageContract
import com.work.pdf.scanner.all.activities.ocr.OcrLangChooseActivity
import com.work.pdf.scanner.all.activities.process.adapter.FilterAdapter
import com.work.pdf.scanner.all.activities.process.beans.FilterBean
import com.work.pdf.scanner.all.activities.result.ResultActivity
import com.work.pdf.scanner.all.activities.scan.ScanActivity
import com.work.pdf.scanner.all.activities.sign.SignActivity
import com.work.pdf.scanner.all.activities.subscribe.TheNumberOfFreeDialog
import com.work.pdf.scanner.all.activities.watch.TextFragment
import com.work.pdf.scanner.all.greendao.DirectoryMessage
import com.work.pdf.scanner.all.greendao.FileMessage
import com.work.pdf.scanner.all.views.ScanAnimationView

import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar

import kotlin.properties.Delegates

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.opencv.android.BaseLoaderCallback
import org.opencv.android.OpenCVLoader
import org.opencv.android.Utils
import org.opencv.core.Mat

/**
 * Keeps the working image in three layers: sourceBitmap is the unfiltered page, baseBitmap the
 * filtered copy, and resultBitmap the adjusted image that is shown and saved. Any change to an
 * earlier layer has to be followed by resetProcessing so that the later layers are rebuilt.
 */
class PictureProcessActivity : BaseActivity() {
    /**
     * Required parent directory, taken from the KEY_PARENT extra. The delegate throws if this is
     * read before initView assigns it, and initView finishes early when the extra is absent or
     * holds another type.
     */
    var directoryMessage: DirectoryMessage by Delegates.notNull()

    /**
     * Null while the image has not been saved. In that case the OK action creates a new file and
     * fills this in; otherwise it overwrites the file at this record's path.
     */
    var fileMessage: FileMessage? = null

    private var previewImage: ImageView? = null
    var sourceBitmap: Bitmap? = null
    /**
     * Started in initView so its looper can back ImageProcess; quitSafely in onDestroy stops it
     * after queued work.
     */
    val workerThread = HandlerThread("Worker Thread")

    /**
     * Filter chosen in the filter strip, which resetProcessing applies to sourceBitmap; it starts
     * as a no-op filter.
     */
    var imageFilter: ImageFilter = NoOpFilter()
    lateinit var imageProcess: ImageProcess
    /**
     * Output of applyContrastBrightness, and the bitmap that share, PDF conversion and the OK
     * action compress. A fresh bitmap is allocated on every redraw.
     */
    var resultBitmap: Bitmap? = null

    /**
     * Slider positions; 50 maps to a factor of 1.0 in applyContrastBrightness, which leaves the
     * image unchanged.
     */
    var contrast = 50

    var brightness = 50
    private var filterRecycler: RecyclerView? = null

    private var filterAdapter: FilterAdapter? = null

    /**
     * Filtered copy of sourceBitmap that brightness and saturation are always drawn from, so
     * repeated slider moves never stack on each other.
     */
    private var baseBitmap: Bitmap? = null
    private var brightnessBar: SeekBar? = null
    var drawLayout: View? = null
    var btnEra: View? = null
    var btnLightOnOrOff: View? = null
    var btnShare: View? = null
    var btnSign: View? = null
    var btnOcr: View? = null
    var btnDelete: View? = null
    var btnOK: View? = null
    private var contrastBar: SeekBar? = null
    var btnBack: View? = null


    var scanAnimationView: ScanAnimationView? = null

    var lightIcon: ImageView? = null

    /**
     * Dialog shown to non-premium users who still have some free sign uses; it is built at the
     * start of initView.
     */
    var freeDialog: TheNumberOfFreeDialog? = null


    /**
     * Registers a crop contract whose result replaces sourceBitmap, and builds a handler callback
     * that, on message 111, starts the worker thread and creates ImageProcess on its looper.
     */
    init {
        registerForActivityResult(CropImageContract(this)) { resultBitmap ->
            this@PictureProcessActivity.sourceBitmap = resultBitmap
        }
        val handlerCallback = Handler.Callback { msg ->
            when (msg.what) {
                111 -> {
                    workerThread.start()
                    imageProcess = ImageProcess(this, workerThread.looper)
                }
            }
            false
        }

        val progressHandler = Handler(handlerCallback)
    }

    /**
     * Reports OpenCV loading to onOpenCvStatus. Status 0 is the value onResume passes directly
     * when the bundled library loads, and it reports success; any other status goes to the base
     * class first and then reports failure.
     */
    private val loaderCallback: BaseLoaderCallback = object : BaseLoaderCallback(this) {
        override fun onManagerConnected(status: Int) {
            when (status) {
                0 -> onOpenCvStatus(true)
                else -> {
                    super.onManagerConnected(status)
                    onOpenCvStatus(false)
                }
            }
        }
    }

    /**
     * Builds the free-sign dialog, validates the intent, picks and scales the source bitmap, wires
     * every button and slider, and registers for events. The share and OK listeners are attached
     * before the null-source check, but a missing bitmap still ends in finish before the first
     * render.
     */
    @SuppressLint("RestrictedApi")
    override fun initView() {
        // Cleared here and set again by the sign paths; onResume shows freeDialog only while this
        // is true and the user is not premium.
        App.startupDone = false

        freeDialog = TheNumberOfFreeDialog.Builder(
            this,
            TheNumberOfFreeDialog.FreeDialogPage.Sign
        ).apply {
            setPositiveAction {}
            // Cancel on the dialog opens SignActivity only while the stored count of free sign
            // uses is above zero. The count reads as 5 when it has never been written; at 0
            // nothing happens.
            setNegativeAction { //取消
                if (PreferenceHelper.getInstance().getInt(
                        "number_of_can_use_sign",
                        5
                    ) > 0
                ) {
                    SignActivity.start(this@PictureProcessActivity, sourceBitmap!!)
                }
            }
            // When the dialog is cancelled, non-premium users are sent to the subscribe page and
            // premium users go straight to SignActivity; both paths mark startupDone first.
            setCancelAction {
                App.processName = "SignActivity"
                App.startupDone = true
                if (!App.isPremiumUser()) {
                    App.languageApplied = true
                    SubscribeNavigator.openSubscribePage(
                        ContextUtils.getActivity(this@PictureProcessActivity),
                        false
                    )
                    return@setCancelAction
                }
                SignActivity.start(this@PictureProcessActivity, sourceBitmap!!)

            }
        }.create()

        // The parent directory extra is mandatory; without it, or when it holds another type, the
        // screen closes before any view is looked up.
        if (intent == null || intent.getSerializableExtra(KEY_PARENT) == null) {
            finish()
            return
        }
        if (!(intent.getSerializableExtra(KEY_PARENT) is DirectoryMessage)) {
            finish()
            return
        }
        directoryMessage = intent.getSerializableExtra(KEY_PARENT) as DirectoryMessage
        // A file extra means an existing page is being edited, so its stored OCR text is loaded
        // into the shared ocrText. Without one, ocrText is cleared so that text from an earlier
        // page is not saved with this one.
        if (intent.getSerializableExtra(KEY_FILE) is FileMessage) {
            val message = intent.getSerializableExtra(KEY_FILE) as FileMessage
            fileMessage = message
            ocrText = message.text
        } else {
            ocrText = null
        }
        btnShare = findViewById<View>(R.id.btn_share)
        btnOK = findViewById<View>(R.id.btn_ok)
        btnBack = findViewById<View>(R.id.btn_back)
        previewImage = findViewById<ImageView>(R.id.preview_image)
        filterRecycler = findViewById<RecyclerView>(R.id.filter_recycler)
        drawLayout = findViewById<View>(R.id.ll_image_adjust)
        contrastBar = findViewById<SeekBar>(R.id.contrast_bar)
        brightnessBar = findViewById<SeekBar>(R.id.brightness_bar)
        btnLightOnOrOff = findViewById<View>(R.id.btn_light_on_or_off)
        btnEra = findViewById<View>(R.id.btn_era)

        btnSign = findViewById<View>(R.id.btn_sign)
        btnOcr = findViewById<View>(R.id.btn_ocr)
        btnDelete = findViewById<View>(R.id.btn_delete)
        lightIcon = findViewById<ImageView>(R.id.iv_light_icon_intro_process)
        scanAnimationView = findViewById<ScanAnimationView>(R.id.scan_animation_view)
        previewImage?.scaleY

        // The worker thread must be running before ImageProcess takes its looper, and the erase
        // action depends on imageProcess.
        workerThread.start()
        imageProcess = ImageProcess(this, workerThread.looper)


        // Chooses the source by origin. From the gallery, a saved file is decoded when there is
        // one and the handed-over bitmap is used otherwise. From the watch screen, the file record
        // must exist. Any other origin uses the handed-over bitmap and hides sharing.
        if (MainActivity.pendingSource == "Gallery") {
            sourceBitmap = if (fileMessage == null) {
                sharedBitmap
            } else {
                ImageUtil.decodeSampledBitmap(fileMessage!!.absolutePath)
            }
        } else if (MainActivity.pendingSource == "WatchActivity") {
            sourceBitmap = ImageUtil.decodeSampledBitmap(fileMessage!!.absolutePath)
        } else {
            sourceBitmap = sharedBitmap
            btnShare?.setVisibility(View.GONE)
        }
        sourceBitmap?.let {
            // Keep the working image within 4096 pixels
            sourceBitmap = ImageUtil.scale(it, 4096)
        }

        // Share asks whether to send an image or a PDF; both choices use resultBitmap, the
        // adjusted image, rather than the source.
        btnShare?.setOnClickListener {
            val confirmDialog: ConfirmDialog = ConfirmDialog.Builder(
                this
            )
                .apply {
                    // The dialog's cancel choice shares resultBitmap as an image.
                    setCancelAction(Action0 {
                        ShareHelper.shareImage(
                            this@PictureProcessActivity,
                            "This is My Photo",
                            "",
                            resultBitmap!!
                        )
                    })
                    // The OK choice converts resultBitmap to a PDF first; when conversion returns
                    // null, the lambda returns and nothing is shared.
                    setOkAction(Action0 {
                        val file: File = PdfChangeUtil.changeToPdf(
                            this@PictureProcessActivity,
                            resultBitmap,
                            "share_pdf"
                        ) ?: return@Action0
                        ShareHelper.sharePdf(
                            this@PictureProcessActivity,
                            "This is My Photo",
                            "",
                            file
                        )
                    })
                }.build()
            confirmDialog.show()
        }
        // Saves resultBitmap, stores any OCR text, opens the result screen and notifies listeners.
        // onResume also triggers this through performClick when a flow returns here wanting a
        // save.
        btnOK?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                MainActivity.pendingSource = ""
                // No file yet: the directory record is written first. Then a JPEG named after the
                // current time in milliseconds is created inside that directory and registered as
                // a new file record.
                if (fileMessage == null) {
                    val directoryMessage1 = SQLiteManager.getInstance()

                    directoryMessage1.directoryMessageDao.insertOrReplace(directoryMessage)
                    val rightNow = Calendar.getInstance()
                    val sdf = SimpleDateFormat("yyyy-MM-dd HH.mm")
                    // The title is "PSC " followed by the current date and time, with a dot
                    // between hour and minute because the pattern uses HH.mm.
                    val title = "PSC ${sdf.format(rightNow.time)}"
                    val imageName = System.currentTimeMillis().toString() + ".jpg"
                    val file = File(directoryMessage.absolutePath, imageName)

                    // JPEG quality follows the HD quality preference
                    FileOutputStream(file).use { out ->
                        when (PreferenceHelper.getInstance().getInt("HD_QUALITY", 0)) {
                            // Preference 1 compresses at quality 50, 2 at 80 and 3 at 100; the
                            // default 0, or any other value, gives 20.
                            1 -> resultBitmap?.compress(
                                Bitmap.CompressFormat.JPEG,
                                50,
                                out
                            )

                            2 -> resultBitmap?.compress(
                                Bitmap.CompressFormat.JPEG,
                                80,
                                out
                            )

                            3 -> resultBitmap?.compress(
                                Bitmap.CompressFormat.JPEG,
                                100,
                                out
                            )

                            else -> resultBitmap?.compress(
                                Bitmap.CompressFormat.JPEG,
                                20,
                                out
                            )

                        }
                    }
                    // The returned record becomes fileMessage, so later steps, and a later tap of
                    // OK, write to this same file instead of creating another.
                    fileMessage =
                        MessageRepository.addFileToDirectory(
                            this@PictureProcessActivity,
                            directoryMessage,
                            imageName,
                            title
                        )
                } else {
                    // Editing an existing page: the file at the record's path is truncated and
                    // rewritten with the same quality mapping, and no new record is created.
                    val file = File(fileMessage!!.absolutePath)
                    FileOutputStream(file).use { out ->
                        when (PreferenceHelper.getInstance().getInt("HD_QUALITY", 0)) {
                            1 -> resultBitmap?.compress(
                                Bitmap.CompressFormat.JPEG,
                                50,
                                out
                            )

                            2 -> resultBitmap?.compress(
                                Bitmap.CompressFormat.JPEG,
                                80,
                                out
                            )

                            3 -> resultBitmap?.compress(
                                Bitmap.CompressFormat.JPEG,
                                100,
                                out
                            )

                            else -> resultBitmap?.compress(
                                Bitmap.CompressFormat.JPEG,
                                20,
                                out
                            )

                        }
                    }
                }
                // OCR text is written to the record only when it is non-empty, and insertOrReplace
                // updates the row in place.
                if (!TextUtils.isEmpty(ocrText)) {
                    fileMessage?.text = ocrText
                    SQLiteManager.getInstance().fileMessageDao.insertOrReplace(fileMessage)
                }
                KochavaTracker.sendEventWithTwoPairs(
                    "normal_page",
                    "ocr_langchoose",
                    "ocr_text",
                    "interaction",
                    "click"
                )
                // Opens the result screen with the saved record, then posts the file and the
                // directory on the event bus so that subscribers can refresh.
                ResultActivity.start(this@PictureProcessActivity, directoryMessage, fileMessage!!)
                EventBus.getDefault()
                    .post(FileMessageWrapperCopy(fileMessage))
                EventBus.getDefault()
                    .post(DirectoryMessageWrapper(directoryMessage))
            }

        })
        // Checked after the share and OK listeners are attached; a missing source ends the screen
        // before anything is drawn.
        if (sourceBitmap == null) {
            finish()
            return
        }
        // baseBitmap starts as a copy of the source; resetProcessing below overwrites it with the
        // filtered result.
        baseBitmap = Bitmap.createBitmap(sourceBitmap!!)


        // This first reset runs before the slider listeners exist, so setting the bars to 50 only
        // moves them. contrast and brightness already start at 50, and the preview is drawn once.
        resetProcessing()

        // Filter list for the strip, in display order; the first entry leaves the image unchanged.
        val filters: MutableList<FilterBean> = ArrayList()
        filters.add(FilterBean("Original", 2131689652, 2131689523, NoOpFilter(), false)) //原图
        filters.add(FilterBean("Relief", 2131689653, 2131689523, DesaturateFilter(), false)) //浮雕
        filters.add(FilterBean("Ice", 2131689654, 2131689523, ChannelMixFilter(), false)) //冰冻
        filters.add(FilterBean("Invert", 2131689655, 2131689523, InvertFilter(), false)) //反转
        filters.add(FilterBean("Carton", 2131689656, 2131689523, ColorMixFilter(), false)) //卡通
        filters.add(FilterBean("Soft", 2131689657, 2131689523, ScreenBlendFilter(), true)) //柔和
        filters.add(FilterBean("Gray", 2131689658, 2131689523, GrayFilter(), true)) //黑白
        filters.add(
            FilterBean(
                "time",
                2131689659,
                2131689523,
                VignetteFilter(),
                true
            )
        )//暗角
        filters.add(FilterBean("Retro", 2131689660, 2131689523, RetroFilter(), true)) //复古

        // Toggles the adjustment panel that holds the sliders and swaps the bulb icon to match its
        // new state.
        btnLightOnOrOff?.setOnClickListener {
            KochavaTracker.sendEventWithTwoPairs(
                "normal_page",
                "process_page",
                "bulb",
                "interaction",
                "click"
            )
            if (drawLayout!!.getVisibility() == View.VISIBLE) {
                drawLayout?.setVisibility(View.GONE)
                lightIcon?.setImageResource(2131689575)
            } else {

                drawLayout?.setVisibility(View.VISIBLE)
                lightIcon?.setImageResource(2131689576)
            }

        }
        // Erase runs on a new thread: the source is converted to an OpenCV Mat and handed to
        // ImageProcess. Its callback frees the Mat, replaces sourceBitmap and rebuilds the preview
        // on the UI thread. OpenCV must be loaded first, which onResume initialises.
        btnEra?.setOnClickListener(View.OnClickListener {
            Thread {
                val src = Mat()
                Utils.bitmapToMat(sourceBitmap, src)

                imageProcess.process(src) {
                    src.release()
                    sourceBitmap = it

                    runOnUiThread {
                        resetProcessing()
                    }
                }
            }.start()
        })
        // Marks pendingAction as "ocr" and opens language choice with the unfiltered source
        // bitmap, not the adjusted result.
        btnOcr?.setOnClickListener {

            KochavaTracker.sendEventWithTwoPairs(
                "normal_page",
                "process_page",
                "ocr_text",
                "interaction",
                "click"
            )
            pendingAction = "ocr"
            App.processName = "OcrLangChooseActivity"
            OcrLangChooseActivity.start(this, sourceBitmap!!)
        }
        // Sign is gated by premium status and by the stored free-use count, which reads as 5 when
        // unset.
        btnSign?.setOnClickListener {

            KochavaTracker.sendEventWithTwoPairs(
                "normal_page",
                "process_page",
                "sign",
                "interaction",
                "click"
            )

            App.processName = "SignActivity"
            App.startupDone = true
            val numberOfCanUseSign =
                PreferenceHelper.getInstance().getInt("number_of_can_use_sign", 5)
            // A non-premium user whose count is still 5 goes to the subscribe page instead of
            // signing.
            if (!App.isPremiumUser() && numberOfCanUseSign == 5) {

                KochavaTracker.sendEventWithTwoPairs(
                    "normal_page",
                    "process_page",
                    "sign",
                    "interaction",
                    "click"
                )
                App.languageApplied = true
                SubscribeNavigator.openSubscribePage(ContextUtils.getActivity(this@PictureProcessActivity), false)
                return@setOnClickListener
            }
            // A non-premium user below 5 sees freeDialog, whose cancel action signs only while
            // uses remain. Premium users, or a count above 5, go straight to SignActivity.
            // Example: a count of 3 shows the dialog; a count of 0 shows it too, but cancel then
            // does nothing.
            if (!App.isPremiumUser() && numberOfCanUseSign < 5) {  //免费用户显示
                freeDialog!!.show()
            } else {
                SignActivity.start(this@PictureProcessActivity, sourceBitmap!!)
            }
        }
        btnDelete?.setOnClickListener {
            KochavaTracker.sendEventWithTwoPairs(
                "normal_page",
                "process_page",
                "delete",
                "interaction",
                "click"
            )
            // Delete asks for confirmation. On Delete, the file record is removed when there is
            // one, the screen finishes and three events are posted, each carrying fileMessage,
            // which is null for an unsaved image.
            val builder = AlertDialog.Builder(this)
                .setMessage("Are you sure delete file?")
                .setPositiveButton("Delete") { dialog, which ->
                    if (fileMessage != null) {
                        MessageRepository.deleteFiles(mutableListOf(fileMessage!!))
                    }

                    finish()
                    EventBus.getDefault()
                        .post(FileMessageWrapperCopy(fileMessage))
                    EventBus.getDefault()
                        .post(DirectoryMessageWrapper(directoryMessage))
                    EventBus.getDefault()
                        .post(FileMessageWrapper(fileMessage))

                }
                .setNegativeButton("Cancel", null)
                .setCancelable(true)
            val dialog = builder.create()
            val window: Window? = dialog.getWindow()
            if (window != null) {
                window.setLayout(-1, -2)
            }
            dialog.show()
            // Button colors are set after show because the dialog's buttons are only available
            // once it has been shown.
            dialog.getButton(-1).setTextColor(Color.BLACK)
            dialog.getButton(-2).setTextColor(Color.BLACK)
        }
        // Picking a filter replaces imageFilter and calls resetProcessing, which also returns both
        // sliders to 50.
        filterAdapter = FilterAdapter(this, filters, object : Action1<FilterBean> {
            override fun call(filter: FilterBean) {
                imageFilter = filter.imageFilter
                resetProcessing()
            }
        })
        //基本项:对比
        contrastBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
                // The value is stored on every change, but the image is redrawn only for user
                // moves; resetProcessing draws once itself after its programmatic changes. The
                // tracker event is sent in either case.
                contrast = progress
                KochavaTracker.sendEventWithTwoPairs(
                    "normal_page",
                    "process_page",
                    "contrast",
                    "interaction",
                    "click"
                )
                if (fromUser) {
                    applyContrastBrightness()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })

        //基本项:亮度
        brightnessBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
                // Same pattern as contrast: the value is always stored, and the image is redrawn
                // only when fromUser is true.
                brightness = progress
                KochavaTracker.sendEventWithTwoPairs(
                    "normal_page",
                    "process_page",
                    "brightness",
                    "interaction",
                    "click"
                )
                if (fromUser) {
                    applyContrastBrightness()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })

        // Filters are shown as a single horizontal row.
        filterRecycler?.setLayoutManager(LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false))
        filterRecycler?.setAdapter(filterAdapter)
        // Back clears MainActivity.pendingSource, so a later opening falls to the branch that uses
        // sharedBitmap unless the origin is set again; then the screen finishes.
        btnBack?.setOnClickListener {
            MainActivity.pendingSource = ""
            finish()
        }
        KochavaTracker.sendEventWithTwoPairs(
            "normal_page",
            "process_page",
            "page",
            "interaction",
            "display"
        )
        // Registration comes last, and onDestroy unregisters; the BitmapHolder subscriber below
        // relies on it.
        EventBus.getDefault()
            .register(this)
    }

    /**
     * Clears the preview, then draws baseBitmap into a new ARGB_8888 resultBitmap of the same size
     * through one combined color matrix and shows the result.
     */
    private fun applyContrastBrightness() {
        previewImage?.setImageBitmap(null)
        resultBitmap = Bitmap.createBitmap(
            baseBitmap!!.width,
            baseBitmap!!.height,
            Bitmap.Config.ARGB_8888
        )
        // Both factors are slider position divided by 50: 50 gives 1.0, 25 gives 0.5 and 75 gives
        // 1.5.
        val b = brightness * 1.0f / 50
        val c = contrast * 1.0f / 50
        val brightnessColorMatrix = ColorMatrix()
        val contrastColorMatrix = ColorMatrix()
        val resultColorMatrix = ColorMatrix()
        // Brightness scales R, G and B by b and leaves alpha unchanged. The contrast value is used
        // as a saturation factor, so c = 0 gives grayscale and c = 1 keeps the original colors.
        brightnessColorMatrix.setScale(b, b, b, 1f)
        contrastColorMatrix.setSaturation(c)
        // The concatenation order applies the brightness scale first, then the saturation matrix.
        resultColorMatrix.postConcat(brightnessColorMatrix)
        resultColorMatrix.postConcat(contrastColorMatrix)
        val paint = Paint()
        paint.setColorFilter(ColorMatrixColorFilter(resultColorMatrix))
        val canvas = Canvas(resultBitmap!!)
        // Drawn with an identity matrix, so the output keeps the size and placement of baseBitmap.
        canvas.drawBitmap(baseBitmap!!, Matrix(), paint)
        previewImage?.setImageBitmap(resultBitmap)
    }

    /**
     * Rebuilds every layer after sourceBitmap or imageFilter changes: it filters the source into
     * baseBitmap, resets both sliders to neutral and redraws.
     */
    private fun resetProcessing() {
        previewImage?.setImageBitmap(null)
        // The filter always runs on sourceBitmap, never on the previous baseBitmap, so switching
        // filters does not stack them.
        baseBitmap = imageFilter.apply(sourceBitmap)
        //重置基本项
        contrastBar?.setProgress(50)
        brightnessBar?.setProgress(50)
        applyContrastBrightness()
    }

    /**
     * Routes the back key through the back button, so pendingSource is cleared the same way.
     */
    override fun onBackPressed() {
        btnBack?.performClick()
    }

    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)
    }

    /**
     * Clears the shared OCR text so another page does not pick it up, stops event delivery, and
     * lets the worker thread finish its queued work before it ends.
     */
    override fun onDestroy() {
        ocrText = null
        EventBus.getDefault()
            .unregister(this)
        workerThread.quitSafely()
        super.onDestroy()
    }

    /**
     * Any BitmapHolder posted on the bus replaces the source bitmap on the main thread and
     * rebuilds the preview with the current filter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPictureProcessUpdateSourceEvent(pictureProcessUpdateSourceEvent: BitmapHolder) {
        sourceBitmap = pictureProcessUpdateSourceEvent.bitmap
        resetProcessing()
    }

    /**
     * On each return to the screen, static flags set here and by other screens decide whether to
     * save, show freeDialog, reopen OCR or close. OpenCV initialisation also runs on every resume.
     */
    override fun onResume() {
        super.onResume()
        // App.initialized is consumed once and triggers the same save as tapping OK.
        if (App.initialized) {
            App.initialized = false
            btnOK?.performClick()
        }

        // startupDone is set by the sign paths, so a non-premium user who comes back from them
        // sees the free-sign dialog.
        if (!App.isPremiumUser() && App.startupDone) {
            freeDialog!!.show()
        }

        // Uses the OpenCV library packaged in the app when initDebug succeeds and reports success
        // directly. Otherwise it falls back to asynchronous loading through the manager for
        // version 4.5.2.
        if (!OpenCVLoader.initDebug()) {
            Log.d("OpenCV", "Internal OpenCV library not found. Using OpenCV Manager for initialization")
            OpenCVLoader.initAsync("4.5.2", this, loaderCallback)
        } else {
            Log.d("OpenCV", "OpenCV library found inside package. Using it!")
            loaderCallback.onManagerConnected(0)
        }
        // When the scan animation ends, it hides itself and opens the adjustment panel with the
        // matching bulb icon.
        scanAnimationView?.setCompleteListener(Action0 {
            scanAnimationView?.setVisibility(View.GONE)
            lightIcon?.setImageResource(2131689576)
            drawLayout?.setVisibility(View.VISIBLE)
        })

        // A two-step cycle driven by the text screen's flag. "intoOcrChoose" opens OCR and becomes
        // "outfromOcrChoose". The next resume with that value resets it to "intoOcrChoose" and
        // closes this screen. "outfromOcrChooseAndClickSave" is cleared and triggers a save.
        if (TextFragment.pendingAction == "intoOcrChoose") {
            btnOcr?.performClick()
            TextFragment.pendingAction = "outfromOcrChoose"
        } else if (TextFragment.pendingAction == "outfromOcrChoose") {
            TextFragment.pendingAction = "intoOcrChoose"
            finish()
        } else if (TextFragment.pendingAction == "outfromOcrChooseAndClickSave") {
            TextFragment.pendingAction = ""
            btnOK?.performClick()
        }

        // The same cycle, for the flag set by the scan screen.
        if (ScanActivity.scanAction == "intoOcrChoose") {
            btnOcr?.performClick()
            ScanActivity.scanAction = "outfromOcrChoose"
        } else if (ScanActivity.scanAction == "outfromOcrChoose") {
            ScanActivity.scanAction = "intoOcrChoose"
            finish()
        } else if (ScanActivity.scanAction == "outfromOcrChooseAndClickSave") {
            ScanActivity.scanAction = ""
            btnOK?.performClick()
        }
        // pendingAction "ocr2" is cleared together with the scan flag, and it leads to a save.
        if (pendingAction == "ocr2") {
            pendingAction = ""
            ScanActivity.scanAction = ""
            btnOK?.performClick()

        }
    }

    /**
     * Leaving the screen always collapses the adjustment panel and resets the bulb icon.
     */
    override fun onStop() {
        super.onStop()
        lightIcon?.setImageResource(2131689575)
        drawLayout?.setVisibility(View.GONE)
    }

    fun onOpenCvStatus(status: Boolean) {

    }

    override fun getLayoutId(): Int {
        return 2131558446

    }

    /**
     * Static state shared with other screens; it outlives any single instance, which is why
     * onDestroy clears ocrText.
     */
    companion object {
        private const val KEY_FILE = "KEY_FILE"
        private const val KEY_PARENT = "KEY_PARENT"

        // Bitmap handed over by the caller when there is no saved file
        var sharedBitmap: Bitmap? = null

        /**
         * OCR text carried between this screen and others. It is loaded from the file record in
         * initView and written back to the record on save when non-empty.
         */
        var ocrText: String? = null

        @JvmField
        var pendingAction = ""

        /**
         * Opens the editor for a page in directoryMessage; at least one of file and source must be
         * non-null.
         */
        fun start(
            context: Context, directoryMessage: DirectoryMessage,
            file: FileMessage?, source: Bitmap?
        ) {
            // Both being null is rejected before any state is touched.
            if (file == null && source == null) {
                throw IllegalArgumentException("图片和文件不能同时为空")
            }
            // The bitmap travels in the static field rather than in the intent. initView reads it
            // back, and it stays set until the next call replaces it. A null file leaves the page
            // unsaved, so OK will create a new one.
            sharedBitmap = source
            val intent = Intent(context, PictureProcessActivity::class.java)
            intent.putExtra(KEY_FILE,file)
            intent.putExtra(KEY_PARENT, directoryMessage)
            context.startActivity(intent)
        }
    }

}
