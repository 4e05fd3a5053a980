/*
 * Camera scan screen: it shows a live preview, lets the user pick a mode (OCR, document or ID
 * card), toggles a grid overlay and flash, chooses a capture quality, and sends each photo taken
 * or picked from the gallery to a crop screen. Grid, flash and quality choices are saved under
 * preference keys. The chosen mode and scan action live in companion fields that outlive any one
 * instance. initView wires the views, creates the camera controller and installs the picture
 * callback, and the lifecycle methods forward to that controller only once it exists. On first
 * launch the capture buttons stay disabled until a delayed message re-enables them and opens a
 * four-step guide.
 */
package com.work.pdf.scanner.all.activities.scan

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import com.github.easyguide.layer.Location
import com.google.android.material.internal.ContextUtils
import com.jalratia.documentscanner.ImageCropActivity
import com.work.pdf.scanner.all.App
import com.work.pdf.scanner.all.MainActivity
import com.work.pdf.scanner.all.activities.common.BaseActivity
import com.work.pdf.scanner.all.activities.common.contract.CropImageContract
import com.work.pdf.scanner.all.activities.common.contract.GalleryContract
import com.work.pdf.scanner.all.activities.process.PictureProcessActivity
import com.work.pdf.scanner.all.activities.watch.TextFragment
import com.work.pdf.scanner.all.greendao.DirectoryMessage
import com.work.pdf.scanner.all.views.AutoFitTextureView
import com.work.pdf.scanner.all.views.GridShowView

import app.guide.layer.GuideDialog
import app.guide.layer.controller.GuideController
import app.guide.layer.util.GuideBuilder
import app.db.service.MessageRepository
import app.ui.helpers.askPermission
import app.util3.CameraController
import app.tracking.kochava.KochavaTracker
import app.util3.PrefsHelper as PreferenceHelper
import app.util3.SubscribeNavigator
import app.vision.detect.BitmapSource

import org.greenrobot.eventbus.EventBus
import org.opencv.android.BaseLoaderCallback
import org.opencv.android.LoaderCallbackInterface
import org.opencv.android.OpenCVLoader

import com.work.pdf.scanner.all.R

class ScanActivity : BaseActivity() {
    private var textureView: AutoFitTextureView? = null
    var btnTake: View? = null
    var btnGallery: View? = null
    private var radioGroup: RadioGroup? = null

    /**
     * Assigned in initView after the click handlers are attached; the capture button and the
     * lifecycle methods check isInitialized before using it.
     */
    lateinit var cameraManager: CameraController
    /**
     * Comes from the launching intent when one was passed; otherwise getOrCreateDirectory fills it
     * on first use and later crops reuse it.
     */
    private var directory: DirectoryMessage? = null

    /**
     * Both registrations handle a crop result the same way, and a null bitmap is ignored.
     */
    init {
        // Cropped images open the processing screen inside the current directory
        registerForActivityResult(CropImageContract(this)) { bitmap: Bitmap? ->
            if (bitmap != null) {
                // The !! relies on getOrCreateDirectory returning the directory it cached or just
                // created.
                PictureProcessActivity.start(this, getOrCreateDirectory()!!, null, bitmap)
            }
        }
        registerForActivityResult(CropImageContract(this)) { bitmap: Bitmap? ->
            if (bitmap != null) {
                PictureProcessActivity.start(this, getOrCreateDirectory()!!, null, bitmap)
            }
        }
    }

    /**
     * A picked bitmap opens the crop screen and then closes this screen; a null result (nothing
     * picked) leaves the camera open.
     */
    val galleryLauncher = registerForActivityResult(GalleryContract(this)) { bitmap: Bitmap? ->
        if (bitmap != null) {
            startCrop(bitmap)
            this.finish()
        }
    }

    /**
     * A successful load needs no action here; any other status is passed to the base callback's
     * default handling.
     */
    private val openCvCallback = object : BaseLoaderCallback(this) {
        override fun onManagerConnected(status: Int) {
            if (status == LoaderCallbackInterface.SUCCESS) {
                // OpenCV loaded successfully
            } else {
                super.onManagerConnected(status)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_scan
    }

    override fun initView() {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // The extra is used only when it is a DirectoryMessage; anything else leaves directory
        // null, so it is created lazily later.
        if (intent != null && intent.getSerializableExtra(KEY_PARENT) != null && intent.getSerializableExtra(KEY_PARENT) is DirectoryMessage) {
            directory = intent.getSerializableExtra(KEY_PARENT) as DirectoryMessage
        }
        textureView = findViewById(R.id.tv_tv)
        btnTake = findViewById(R.id.iv_take)
        btnGallery = findViewById(R.id.iv_gallery)
        radioGroup = findViewById(R.id.rg_type)
        btnBack = findViewById(R.id.iv_back)
        hdButton = findViewById(R.id.iv_hd)
        gridButton = findViewById(R.id.iv_grid)
        flashButton = findViewById(R.id.iv_flash)
        gridView = findViewById(R.id.gv_grid)

        // Sizing the overlay to the measured preview keeps the overlay and preview in the same
        // coordinates, which the picture callback relies on when it scales the card rectangle.
        textureView?.setMeasuredListener { width, height ->
            gridView?.setWidthAndHeight(width, height)
        }


        hdButton?.setOnClickListener { v ->
            hdPopup?.showAsDropDown(v)
        }

        // Toggle the grid overlay and remember the state
        gridButton?.setOnClickListener {
            KochavaTracker.sendEventWithTwoPairs("normal_page", "camera_page", "grid_button", "interaction", "click")

            val preferenceHelper = PreferenceHelper.getInstance()
            // The stored value flips 0 to 1 (grid shown) and 1 to 0 (hidden); any other stored
            // value, such as 2, becomes 1.
            val nextState = (preferenceHelper.getInt(KEY_GRID_STATE, 0) + 1) % 2

            when (nextState) {
                0 -> {
                    gridButton?.setImageResource(R.drawable.ic_grid_off)
                    gridView?.visibility = View.GONE
                }

                1 -> {
                    gridButton?.setImageResource(R.drawable.ic_grid_on)
                    gridView?.visibility = View.VISIBLE
                }
            }
            preferenceHelper.saveInt(KEY_GRID_STATE, nextState)
        }

        // Cycle the flash mode and remember the state
        flashButton?.setOnClickListener {
            KochavaTracker.sendEventWithTwoPairs("normal_page", "camera_page", "flashlight_button", "interaction", "click")

            val preferenceHelper = PreferenceHelper.getInstance()
            // Cycles 0 off, 1 on, 2 auto, then back to 0, keeping the icon and the controller's
            // flash mode in step before the new state is saved.
            val nextState = (preferenceHelper.getInt(KEY_FLASH_STATE, 0) + 1) % 3

            when (nextState) {
                0 -> {
                    flashButton?.setImageResource(R.drawable.ic_flash_off)
                    cameraManager.setFlashMode(0)
                }

                1 -> {
                    flashButton?.setImageResource(R.drawable.ic_flash_on)
                    cameraManager.setFlashMode(1)
                }

                2 -> {
                    flashButton?.setImageResource(R.drawable.ic_flash_auto)
                    cameraManager.setFlashMode(2)
                }
            }
            preferenceHelper.saveInt(KEY_FLASH_STATE, nextState)
        }

        // The flash handler above uses this field, but it only runs on a later click, after this
        // assignment.
        cameraManager = CameraController(this, textureView!!)

        btnBack?.setOnClickListener { onBackPressed() }

        // Each change resets all three labels to the default color, highlights the checked one,
        // and sets the shared docType and scanAction read elsewhere.
        radioGroup?.setOnCheckedChangeListener { group, checkedId ->
            val selectedColor = Color.parseColor("#8AA3FE")
            val defaultColor = Color.parseColor("#999999")

            findViewById<RadioButton>(R.id.rbOCR).setTextColor(defaultColor)
            findViewById<RadioButton>(R.id.rbDocs).setTextColor(defaultColor)
            findViewById<RadioButton>(R.id.rbIdCard).setTextColor(defaultColor)

            when (checkedId) {
                R.id.rbOCR -> {
                    KochavaTracker.sendEventWithTwoPairs("normal_page", "camera_page", "ocr", "interaction", "click")
                    findViewById<RadioButton>(R.id.rbOCR).setTextColor(selectedColor)
                    docType = DOCUMENT_TYPE_STRING
                    scanAction = "intoOcrChoose"
                    MainActivity.pendingSource = ""
                    gridView?.setStyle(0)
                }

                R.id.rbDocs -> {
                    KochavaTracker.sendEventWithTwoPairs("normal_page", "camera_page", "doc", "interaction", "click")
                    findViewById<RadioButton>(R.id.rbDocs).setTextColor(selectedColor)
                    docType = DOCUMENT_TYPE_DOC
                    scanAction = ""
                    MainActivity.pendingSource = ""
                    gridView?.setStyle(0)
                }

                // ID-card mode switches the overlay to style 1. If the saved grid state is off it
                // simulates a grid click, so the card frame is visible and the picture callback
                // can crop to it.
                R.id.rbIdCard -> {
                    KochavaTracker.sendEventWithTwoPairs("normal_page", "camera_page", "id_card", "interaction", "click")
                    findViewById<RadioButton>(R.id.rbIdCard).setTextColor(selectedColor)
                    docType = DOCUMENT_TYPE_ID
                    scanAction = ""
                    MainActivity.pendingSource = ""
                    gridView?.setStyle(1)

                    if (PreferenceHelper.getInstance().getInt(KEY_GRID_STATE, 0) == 0) {
                        gridButton?.performClick()
                    }
                }
            }
        }

        cameraManager.setPictureCallback { bitmap: Bitmap? ->
            var cropped: Bitmap? = bitmap

            // Cropping happens only when the overlay is visible in ID mode. Example: a 3000x4000
            // photo over a 750x1000 overlay gives scale 4, so a card rect at (100,200) sized
            // 550x350 crops x=400, y=800, 2200x1400.
            if (gridView != null && gridView!!.visibility == View.VISIBLE && docType == DOCUMENT_TYPE_ID) {
                val cardRect = gridView!!.cardRect!!
                val scaleX = bitmap!!.width / gridView!!.width.toFloat()
                val scaleY = bitmap.height / gridView!!.height.toFloat()

                cropped = Bitmap.createBitmap(
                    bitmap,
                    (cardRect.left * scaleX).toInt(),
                    (cardRect.top * scaleY).toInt(),
                    (cardRect.width() * scaleX).toInt(),
                    (cardRect.height() * scaleY).toInt()
                )
            }

            // The image, cropped or full, is first posted on the default event bus as a
            // BitmapSource, then opened in the crop screen.
            if (cropped != null) {
                EventBus.getDefault().post(BitmapSource(cropped))
                startCrop(cropped)
            }
        }

        btnTake?.setOnClickListener {
            if (this::cameraManager.isInitialized) {
                cameraManager.takePicture()
            }
        }

        btnGallery?.setOnClickListener {
            KochavaTracker.sendEventWithTwoPairs("normal_page", "camera_page", "gallery_button", "interaction", "click")
            // The block passed to askPermission marks the source as the gallery, clears the
            // pending actions, and launches the picker with no input.
            askPermission {
                MainActivity.pendingSource = "Gallery"
                TextFragment.pendingAction = ""
                scanAction = ""
                galleryLauncher.launch(null)
            }
        }

        KochavaTracker.sendEventWithTwoPairs("normal_page", "camera_page", "page", "interaction", "display")

        // This runs after the listeners are attached, so checking a radio button fires the mode
        // listener whenever the checked state actually changes.
        restoreSelections()
        initPopupSelection()

        val preferenceHelper = PreferenceHelper.getInstance()
        // The flag is cleared at once, so the guide shows only on the first launch. The buttons
        // stay disabled until the message sent 100 ms later re-enables them, and nothing is sent
        // if the activity was destroyed meanwhile.
        val isFreshman = preferenceHelper.getBoolean("is_freshman", true)
        if (isFreshman) {
            preferenceHelper.saveBoolean("is_freshman", false)
            btnGallery?.isEnabled = false
            btnTake?.isEnabled = false


            App.postDelayedOnMain(Runnable {
                if (isDestroyed) return@Runnable

                val message = Message()
                message.what = 1
                handler3.sendMessage(message)
            }, 100)
        }
    }

    private var hdButton: ImageView? = null
    var hdPopup: PopupWindow? = null
    /**
     * Built during construction, so the handler uses the looper of the thread creating the
     * activity. Only what == 1 re-enables the buttons and shows the guide; returning false lets
     * the handler's own handleMessage run too.
     */
    var handler3: Handler = Handler(Handler.Callback { msg: Message ->
        if (msg.what == 1) {
            btnGallery?.isEnabled = true
            btnTake?.isEnabled = true
            showGuide()
        }
        false
    })
    var btnBack: View? = null
    var gridButton: ImageView? = null
    var flashButton: ImageView? = null
    var gridView: GridShowView? = null

    /**
     * Chains four steps: quality button, OCR, document, ID card. Each step places a tip image
     * below its target. The first three next listeners advance and the last one dismisses. The
     * highlight corners are a quarter of the target's size, so a 200x80 button gets radii 50 and
     * 20.
     */
    fun showGuide() {
        val hdImageView = ImageView(this).apply {
            setImageResource(R.drawable.hd_tips)
        }

        val ocrImageView = ImageView(this).apply {
            setImageResource(R.drawable.ocr_tips)
        }

        val docImageView = ImageView(this).apply {
            setImageResource(R.drawable.doc_tips)
        }

        val idImageView = ImageView(this).apply {
            setImageResource(R.drawable.id_tips)
        }

        val hdBuilder = GuideBuilder(App.getAppContext()).apply {
            setNextListener(GuideNextListener2())
            setTargetView(hdButton!!)
            setTipView(hdImageView, 0, 0, Location.TO_BOTTOM)
        }

        val ocrBuilder = GuideBuilder(App.getAppContext()).apply {
            val ocrView = findViewById<View>(R.id.rbOCR)
            setTargetView(ocrView)
            setTipView(ocrImageView, 0, 0, Location.TO_BOTTOM)
            setNextListener(GuideNextListener3())
            val iArr = IntArray(2)
            ocrView.getLocationInWindow(iArr)
            setHighlightDrawer(object : GuideBuilder.HighlightDrawer {
                override fun draw(index: Int, rect: Rect, canvas: Canvas, paint: Paint) {
                    val rectF = RectF(rect)
                    canvas.drawRoundRect(rectF, ocrView.width / 4f, ocrView.height / 4f, paint)
                }

            })
        }

        val docBuilder = GuideBuilder(App.getAppContext()).apply {
            val docView = findViewById<View>(R.id.rbDocs)
            setTargetView(docView)
            setTipView(docImageView, 0, 0, Location.TO_BOTTOM)
            setNextListener(GuideNextListener())
            val iArr = IntArray(2)
            docView.getLocationInWindow(iArr)
            setHighlightDrawer(object : GuideBuilder.HighlightDrawer {
                override fun draw(index: Int, rect: Rect, canvas: Canvas, paint: Paint) {
                    val rectF = RectF(rect)
                    canvas.drawRoundRect(rectF, docView.width / 4f, docView.height / 4f, paint)
                }

            })
        }

        val idBuilder = GuideBuilder(App.getAppContext()).apply {
            val idView = findViewById<View>(R.id.rbIdCard)
            setTargetView(idView)
            setTipView(idImageView, 0, 0, Location.TO_BOTTOM)
            val iArr = IntArray(2)
            idView.getLocationInWindow(iArr)
            setHighlightDrawer(object : GuideBuilder.HighlightDrawer {
                override fun draw(index: Int, rect: Rect, canvas: Canvas, paint: Paint) {
                    val rectF = RectF(rect)
                    canvas.drawRoundRect(rectF, idView.width / 4f, idView.height / 4f, paint)
                }

            })
            setNextListener(GuideDismissListener())
        }

        GuideDialog(this).apply {
            addBuilder(hdBuilder)
            addBuilder(ocrBuilder)
            addBuilder(docBuilder)
            addBuilder(idBuilder)
            show()
        }
    }

    /**
     * The new directory's name is the app name plus the current time in milliseconds. Caching it
     * means every crop in this session lands in the same directory.
     */
    fun getOrCreateDirectory(): DirectoryMessage? {
        if (directory == null) {
            directory = MessageRepository.createDirectory(
                this,
                getString(R.string.app_name) + System.currentTimeMillis(),
                false
            )
        }
        return directory
    }

    /**
     * Hands the bitmap to the crop screen, with this activity as both the context and the
     * launching activity.
     */
    fun startCrop(bitmap: Bitmap) {
        ImageCropActivity.startFromScanActivity(this, this, bitmap, null)
    }

    /**
     * Builds the focusable quality popup, whose four options are indexed 0 (low) through 3 (HD).
     * Each choice is saved under KEY_HD_QUALITY and highlighted through updateSelection.
     */
    fun initPopupSelection() {
        val inflater = LayoutInflater.from(this)
        val view: View? = inflater.inflate(R.layout.layout_hd_selection, null)
        hdPopup = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)

        val padding = view?.findViewById<View>(R.id.ui_para)
        val textPadding = view?.findViewById<TextView>(R.id.tv_para)
        val quality = view?.findViewById<View>(R.id.ui_quality)
        val textQuality = view?.findViewById<TextView>(R.id.tv_quality)
        val clarity = view?.findViewById<View>(R.id.ui_clarity)
        val textClarity = view?.findViewById<TextView>(R.id.tv_clarity)
        val hd = view?.findViewById<View>(R.id.ui_hd)
        val textHd = view?.findViewById<TextView>(R.id.tv_hd)
        val premiumLabel = view?.findViewById<ImageView>(R.id.tv_pro)

        // The premium badge on the HD option is hidden for premium users.
        if (App.isPremiumUser() && premiumLabel != null) {
            premiumLabel.visibility = View.GONE
        }

        // Highlights the option at index and resets the others. An index outside 0..3 leaves all
        // four unhighlighted.
        fun updateSelection(index: Int) {
            val views = arrayOf(padding, quality, clarity, hd)
            val texts = arrayOf(textPadding, textQuality, textClarity, textHd)

            for (i in views.indices) {
                views[i]?.setBackgroundResource(if (i == index) R.drawable.bg_selected_hd else R.drawable.bg_hd)
                texts[i]?.setTextColor(application.resources.getColor(if (i == index) R.color.white else R.color.color_151515))
            }
        }

        // The default is 2 when nothing is saved. A saved value outside 0..3 leaves no option
        // highlighted.
        val saved = PreferenceHelper.getInstance().getInt(KEY_HD_QUALITY, 2)
        if (saved in 0..3) {
            updateSelection(saved)
        }

        padding?.setOnClickListener {
            KochavaTracker.sendEventWithTwoPairs("normal_page", "camera_page", "hd_quality", "low", "click")
            PreferenceHelper.getInstance().saveInt(KEY_HD_QUALITY, 0)
            updateSelection(0)
        }

        quality?.setOnClickListener {
            KochavaTracker.sendEventWithTwoPairs("normal_page", "camera_page", "hd_quality", "normal", "click")
            PreferenceHelper.getInstance().saveInt(KEY_HD_QUALITY, 1)
            updateSelection(1)
        }

        clarity?.setOnClickListener {
            KochavaTracker.sendEventWithTwoPairs("normal_page", "camera_page", "hd_quality", "CLARITY", "click")
            PreferenceHelper.getInstance().saveInt(KEY_HD_QUALITY, 2)
            updateSelection(2)
        }

        hd?.setOnClickListener {
            // A non-premium user is sent to the subscribe page, and the saved quality and
            // highlight stay unchanged.
            if (!App.isPremiumUser()) {
                KochavaTracker.sendEventWithTwoPairs("normal_page", "camera_page", "hd_quality", "hd", "subscribe")
                SubscribeNavigator.openSubscribePage(ContextUtils.getActivity(this), false)
            } else {
                KochavaTracker.sendEventWithTwoPairs("normal_page", "camera_page", "hd_quality", "hd", "click")
                PreferenceHelper.getInstance().saveInt(KEY_HD_QUALITY, 3)
                updateSelection(3)
            }
        }
    }

    /**
     * Reapplies the saved grid and flash icons and the shared mode. For flash only the icon is set
     * here; setFlashMode is called only from the flash click handler.
     */
    fun restoreSelections() {
        val gridState = PreferenceHelper.getInstance().getInt(KEY_GRID_STATE, 0)
        when (gridState) {
            0 -> {
                gridButton?.setImageResource(R.drawable.ic_grid_off)
                gridView?.visibility = View.GONE
            }

            1 -> {
                gridButton?.setImageResource(R.drawable.ic_grid_on)
                gridView?.visibility = View.VISIBLE
            }
        }

        val flashState = PreferenceHelper.getInstance().getInt(KEY_FLASH_STATE, 0)
        when (flashState) {
            0 -> flashButton?.setImageResource(R.drawable.ic_flash_off)
            1 -> flashButton?.setImageResource(R.drawable.ic_flash_on)
            2 -> flashButton?.setImageResource(R.drawable.ic_flash_auto)
        }

        // docType is a companion field, so the last mode chosen carries over to the next time this
        // screen opens in the same process, with DOC as the starting value.
        when (docType) {
            DOCUMENT_TYPE_STRING -> {
                scanAction = "intoOcrChoose"
                MainActivity.pendingSource = ""
                findViewById<RadioButton>(R.id.rbOCR).isChecked = true
            }

            DOCUMENT_TYPE_DOC -> findViewById<RadioButton>(R.id.rbDocs).isChecked = true
            DOCUMENT_TYPE_ID -> findViewById<RadioButton>(R.id.rbIdCard).isChecked = true
        }
    }

    /**
     * The camera is paused before the activity's own pause handling runs.
     */
    override fun onPause() {
        if (this::cameraManager.isInitialized) {
            cameraManager.onPause()
        }
        super.onPause()
    }

    /**
     * After the base handling, the result is offered to the camera controller once it exists.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (this::cameraManager.isInitialized) {
            if (cameraManager.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
                return
            }
        }
    }

    /**
     * Prefers the OpenCV library bundled in the package and falls back to asynchronous loading
     * through the OpenCV Manager. The camera resumes after that, and only if it was created.
     */
    override fun onResume() {
        super.onResume()
        if (!OpenCVLoader.initDebug()) {
            Log.d("OpenCV", "Internal OpenCV library not found. Using OpenCV Manager for initialization")
            OpenCVLoader.initAsync("4.5.2", this, openCvCallback)
        } else {
            Log.d("OpenCV", "OpenCV library found inside package. Using it!")
            openCvCallback.onManagerConnected(LoaderCallbackInterface.SUCCESS)
        }
        if (this::cameraManager.isInitialized) {
            cameraManager.onResume()
        }
    }

    /**
     * Preference keys for the grid, flash and quality choices, plus the three mode codes stored in
     * docType.
     */
    companion object {
        private const val KEY_PARENT = "KEY_PARENT"
        const val KEY_HD_QUALITY: String = "HD_QUALITY"
        const val KEY_FLASH_STATE: String = "FLASH_STATE"
        const val KEY_GRID_STATE: String = "GRID_STATE"
        const val DOCUMENT_TYPE_DOC: Int = 1
        const val DOCUMENT_TYPE_ID: Int = 2
        const val DOCUMENT_TYPE_STRING: Int = 0
        var docType = DOCUMENT_TYPE_DOC

        /**
         * Set to "intoOcrChoose" in OCR mode and cleared by the other modes and by the gallery
         * button.
         */
        @JvmField
        var scanAction = ""

        /**
         * Passing a null parent makes the screen create its own directory on the first crop.
         */
        fun start(context: Context, parent: DirectoryMessage?) {
            val intent = Intent(context, ScanActivity::class.java)
            intent.putExtra(KEY_PARENT, parent)
            context.startActivity(intent)
        }
    }

    /**
     * Guide step listeners: the first three advance to the next step, and GuideDismissListener on
     * the last step closes the guide.
     */
    private class GuideNextListener2 : GuideBuilder.NextListener {
        override fun onNext(index: Int, controller: GuideController) {
            controller.next()
        }
    }

    private class GuideNextListener3 : GuideBuilder.NextListener {
        override fun onNext(index: Int, controller: GuideController) {
            controller.next()
        }
    }

    private class GuideNextListener : GuideBuilder.NextListener {
        override fun onNext(index: Int, controller: GuideController) {
            controller.next()
        }
    }

    private class GuideDismissListener : GuideBuilder.NextListener {
        override fun onNext(index: Int, controller: GuideController) {
            controller.dismiss()
        }
    }
}
