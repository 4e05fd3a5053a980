/*
 * Hosts the home screen: a drawer layout holding one MainDirectoryFragment, toolbar buttons for
 * camera, gallery, subscription, sorting and a "more" menu, and two popups built during setup. An
 * image picked from the gallery goes through galleryLauncher2 into cropBitmap, which opens the
 * crop screen; a cropped bitmap returned through the crop contract opens PictureProcessActivity.
 * The "more" popup either asks for a folder name through editTextLauncher or switches to selection
 * mode, and showDirectory and showHomeLayout switch the toolbar between those two states. The
 * companion's pendingSource, together with one static field each on TextFragment and ScanActivity,
 * is shared state that onResume clears.
 */
package com.work.pdf.scanner.all

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.core.view.GravityCompat
import app.db.service.MessageRepository.createDirectory
import app.ui.helpers.askPermission
import app.ui.model.StringPair
import app.ui.helpers.showToast
import app.tracking.kochava.KochavaTracker
import app.util3.PrefsHelper
import app.util3.SubscribeNavigator
import app.vision.detect.BitmapSource
import com.common.statistics.utils.action.Action0
import com.google.android.material.internal.ContextUtils
import com.jalratia.documentscanner.ImageCropActivity
import com.work.pdf.scanner.all.activities.common.BaseMainDrawerActivity
import com.work.pdf.scanner.all.activities.common.contract.CropImageContract
import com.work.pdf.scanner.all.activities.common.contract.EditTextDialogContract
import com.work.pdf.scanner.all.activities.common.contract.GalleryContract
import com.work.pdf.scanner.all.activities.main.beans.AdapterMainDirectoryBeans
import com.work.pdf.scanner.all.activities.main.fragment.MainDirectoryFragment
import com.work.pdf.scanner.all.activities.process.PictureProcessActivity
import com.work.pdf.scanner.all.activities.scan.ScanActivity
import com.work.pdf.scanner.all.activities.watch.TextFragment
import com.work.pdf.scanner.all.greendao.DirectoryMessage
import com.work.pdf.scanner.all.views.RateV2Dialog
import org.greenrobot.eventbus.EventBus
import java.text.SimpleDateFormat
import java.util.Calendar

class MainActivity : BaseMainDrawerActivity() {

    /**
     * These are looked up in setupNavigationItems and are null until then; every use goes through
     * ?., so calls made earlier do nothing.
     */
    var scanButton: ImageView? = null
    var moreButton: ImageView? = null
    var galleryButton: ImageView? = null
    var subscribeButton: ImageView? = null
    var sortButton: ImageView? = null

    private var mainRightLayout: View? = null
    private var allButton: View? = null
    private var sortPopup: PopupWindow? = null
    private var backButton: View? = null
    var newFolderPopup: PopupWindow? = null
    private var sortGroup: RadioGroup? = null

    /**
     * One instance lives as long as the activity, so the selection, select-all and sort calls all
     * reach the fragment that showDirectoryFragment puts on screen.
     */
    private val directoryFragment: MainDirectoryFragment = MainDirectoryFragment()

    /**
     * Registered while the activity is constructed, because AndroidX requires launchers to be
     * registered before the activity starts. A null result creates no folder; otherwise the
     * returned text is the name passed to createDirectory.
     */
    private val editTextLauncher: ActivityResultLauncher<StringPair?> =
        registerForActivityResult(EditTextDialogContract(this)) { result: String? ->
            if (result != null) {
                createDirectory(this@MainActivity, result, true)
            }
        }

    /**
     * Property initializers and this block run in declaration order, so this registration happens
     * between the two launchers. A null bitmap is ignored; otherwise the bitmap goes to
     * PictureProcessActivity together with the current directory message.
     */
    init {
        registerForActivityResult(CropImageContract(this)) { bitmap: Bitmap? ->
            if (bitmap == null) {
                return@registerForActivityResult
            }
            // getDirectoryMessage must return non-null here, or the !! throws.
            val message: DirectoryMessage = getDirectoryMessage()!!
            PictureProcessActivity.start(this@MainActivity, message, null, bitmap)
        }
    }

    private val galleryLauncher2: ActivityResultLauncher<Void?> =
        registerForActivityResult(GalleryContract(this)) { bitmap: Bitmap? ->
            if (bitmap != null) {
                // Only non-null picks reach cropBitmap.
                cropBitmap(bitmap)
            }
        }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_main2
    }

    override fun getRootLayoutId(): Int {
        return R.layout.app_main_with_drawer
    }

    @SuppressLint("RestrictedApi", "NonConstantResourceId")
    override fun setupNavigationItems() {
        // The rate dialog appears only when shouldShowByTime is true and tryMarkShowSecond returns
        // false. Both checks run before any view is looked up.
        if (RateV2Dialog.shouldShowByTime()) {
            if (!RateV2Dialog.tryMarkShowSecond()) {
                RateV2Dialog.showRateDialog(
                    false,
                    this
                )
            }
        }
        scanButton = findViewById<ImageView?>(R.id.camera)
        galleryButton = findViewById(R.id.gallery)
        subscribeButton = findViewById(R.id.btn_subscribe)
        sortButton = findViewById(R.id.btn_sort)
        moreButton = findViewById(R.id.btn_more)
        mainRightLayout = findViewById(R.id.main_right)
        allButton = findViewById(R.id.btn_all)
        backButton = findViewById(R.id.btn_back)

        backButton?.setOnClickListener { v: View? ->
            this.onBackPressed()
        }
        scanButton?.setOnClickListener { view: View? ->
            KochavaTracker.sendEventWithTwoPairs(
                "normal_page",
                "home_page",
                "camera_button",
                "interaction",
                "click"
            )
            ScanActivity.start(this@MainActivity, null)
        }
        galleryButton?.setOnClickListener { v: View? ->
            KochavaTracker.sendEventWithTwoPairs(
                "normal_page",
                "home_page",
                "gallery_button",
                "interaction",
                "click"
            )
            // The gallery opens only from inside the permission callback. pendingSource is set to
            // "Gallery" just before launching and keeps that value until the next onResume resets
            // it.
            askPermission(object : Action0 {
                override fun call() {
                    pendingSource = "Gallery"
                    galleryLauncher2.launch(null)
                }
            })
        }
        allButton?.setOnClickListener { v: View? ->
            directoryFragment.toggleSelectAll()
        }

        subscribeButton?.setOnClickListener { view: View? ->
            if (!App.isPremiumUser()) {
                KochavaTracker.sendEventWithTwoPairs(
                    "normal_page",
                    "navigation_bar",
                    "subscribe",
                    "interaction",
                    "click"
                )

                SubscribeNavigator.openSubscribePage(
                    ContextUtils.getActivity(
                        this
                    ), false
                )
            } else {
                showToast("have subscribed")
            }
        }

        sortButton?.setOnClickListener { view: View? ->
            KochavaTracker.sendEventWithTwoPairs(
                "normal_page",
                "navigation_bar",
                "sortord",
                "interaction",
                "click"
            )
            // The popup is null until initSortPopup runs, so a click before then does nothing.
            // When shown, it drops down anchored to the clicked button.
            this.sortPopup?.showAsDropDown(view)
        }

        moreButton?.setOnClickListener { view: View? ->
            KochavaTracker.sendEventWithTwoPairs(
                "normal_page",
                "navigation_bar",
                "more",
                "interaction",
                "click"
            )
            this.newFolderPopup?.showAsDropDown(view)
        }

        KochavaTracker.sendEventWithTwoPairs(
            "normal_page",
            "home_page",
            "page",
            "interaction",
            "display"
        )

        // Both popups are built here, after the listeners above that show them.
        // showDirectoryFragment then attaches the fragment that the selection and sort calls use.
        initSortPopup()
        initNewFolderPopup()
        showDirectoryFragment()

        val isNeedCamera = PrefsHelper.getInstance().getBoolean("is_start_from_camera", false)
        // performClick runs the camera listener set above, so it sends the camera tracking event
        // and opens ScanActivity just as a tap would. It must stay after that listener is set.
        if (isNeedCamera) {
            scanButton?.performClick()
        }

        // Set key_cochava_call_back once more than 30 minutes have passed since the first launch
        val firstEnterTime =
            PrefsHelper.getInstance().getLong(
                "KEY_FIRST_ENTER_LOCAL_TIME_MILLIS", 0L
            );/*首次进入时间*/
        // 1800_000 ms is 30 minutes, counted from the first-enter time that App stores.
        if (System.currentTimeMillis() - firstEnterTime > 1800_000L) {
            // When no first-enter time is stored, the default 0L makes the difference equal to the
            // current epoch time, far above 1800_000, so the flag is set. Nothing here ever sets
            // it back to false.
            PrefsHelper.getInstance().saveBoolean("key_cochava_call_back", true)
        }
    }

    /**
     * Opens the crop screen for the bitmap and posts the same bitmap, wrapped in BitmapSource, on
     * the default EventBus for any subscriber registered there.
     */
    fun cropBitmap(bitmap: Bitmap) {
        ImageCropActivity.startFromMainActivity(this, this, bitmap, null)
        EventBus.getDefault()
            .post(BitmapSource(bitmap))
    }

    override fun onDrawerOpen() {
        showHomeLayout()
    }

    /**
     * Undoes showDirectory: the menu, camera, gallery and right-side group come back, back and
     * select-all are hidden, and the fragment leaves selection mode. Opening the drawer also goes
     * through here.
     */
    fun showHomeLayout() {
        menuButton?.visibility = View.VISIBLE
        backButton?.visibility = View.GONE
        scanButton?.visibility = View.VISIBLE
        galleryButton?.visibility = View.VISIBLE
        mainRightLayout?.visibility = View.VISIBLE
        allButton?.visibility = View.GONE
        directoryFragment.exitSelectionMode()
    }


    /**
     * Returns a launcher registered above; launching through it delivers the result to the
     * callback defined in this class.
     */
    fun getGalleryLauncher2(): ActivityResultLauncher<Void?> {
        return galleryLauncher2
    }

    fun getEditTextLauncher(): ActivityResultLauncher<StringPair?> {
        return editTextLauncher
    }

    /**
     * replace swaps out whatever is in main_content_layout. commit is asynchronous, so the
     * fragment is not yet attached when this returns.
     */
    fun showDirectoryFragment() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.main_content_layout, directoryFragment).commit()
    }

    fun getSortPopup(): PopupWindow? {
        return sortPopup
    }

    /**
     * These setters replace the references that showHomeLayout and showDirectory toggle.
     * setupNavigationItems assigns the same fields with findViewById, so a setter keeps its effect
     * only if it runs after that.
     */
    fun setBtnBack(backButton: View?) {
        this.backButton = backButton
    }

    fun setBtnAll(allButton: View?) {
        this.allButton = allButton
    }

    fun setMainRightLayout(mainRightLayout: View?) {
        this.mainRightLayout = mainRightLayout
    }

    fun initNewFolderPopup() {
        val popupView: View =
            LayoutInflater.from(this).inflate(R.layout.pop_btn_more, null)
        // -2 is WRAP_CONTENT for both width and height, and true makes the popup focusable.
        this.newFolderPopup = PopupWindow(popupView, -2, -2, true)
        val linBtnNewFolder = popupView.findViewById<LinearLayout>(R.id.lin_btn_new_folder)
        val linBtnMultiple = popupView.findViewById<LinearLayout>(R.id.lin_btn_multiple)

        linBtnNewFolder?.setOnClickListener { v: View? ->
            KochavaTracker.sendEventWithTwoPairs(
                "normal_page",
                "home_page",
                "navigation_bar",
                "new_folder",
                "click"
            )

            val calendar = Calendar.getInstance()
            val dateFormat = SimpleDateFormat("yyyy-MM-dd HH.mm")
            val defaultName = "PSC " + dateFormat.format(calendar.getTime())
            // The default name is "PSC " followed by the current local time in yyyy-MM-dd HH.mm
            // form, with a dot between hour and minute. The name the user chooses comes back to
            // editTextLauncher's callback, and the popup is dismissed right after launching.
            editTextLauncher.launch(StringPair("This folder", defaultName))
            if (this.newFolderPopup != null) {
                newFolderPopup!!.dismiss()
            }
        }

        linBtnMultiple?.setOnClickListener { v: View? ->
            KochavaTracker.sendEventWithTwoPairs(
                "normal_page",
                "home_page",
                "navigation_bar",
                "multiple_button",
                "click"
            )

            // Passes null beans to enterSelectionMode through showDirectory.
            showDirectory(null)
            if (this.newFolderPopup != null) {
                newFolderPopup!!.dismiss()
            }
        }
    }

    /**
     * Switches the toolbar to selection mode: the menu, camera, gallery and right-side group are
     * hidden, and back and select-all are shown. beans goes to the fragment unchanged.
     */
    fun showDirectory(beans: AdapterMainDirectoryBeans?) {
        menuButton?.visibility = View.GONE
        backButton?.visibility = View.VISIBLE
        scanButton?.visibility = View.GONE
        galleryButton?.visibility = View.GONE
        mainRightLayout?.visibility = View.GONE
        allButton?.visibility = View.VISIBLE
        directoryFragment.enterSelectionMode(beans)
    }

    fun initSortPopup() {
        val popupView: View =
            LayoutInflater.from(this).inflate(R.layout.pop_btn_sort, null)
        this.sortPopup = PopupWindow(popupView, -2, -2, true)
        sortGroup = popupView.findViewById<RadioGroup?>(R.id.radio_sort)

        // Stored values map 0 to default, 1 to name, 2 to time and 3 to size. Any other value, or
        // no stored value, checks the default radio. The saved choice is checked before the
        // listener below is attached, so restoring it sends no event, saves nothing and does not
        // re-sort.
        val type = PrefsHelper.getInstance().getInt("DIRECTORY_SORT", 0)
        if (type == 1) {
            val rad = sortGroup?.findViewById<RadioButton?>(R.id.sort_name_radio)
            rad?.isChecked = true
        } else if (type == 2) {
            val rad = sortGroup?.findViewById<RadioButton?>(R.id.sort_time_radio)
            rad?.isChecked = true
        } else if (type == 3) {
            val rad = sortGroup?.findViewById<RadioButton?>(R.id.sort_size_radio)
            rad?.isChecked = true
        } else {
            val rad = sortGroup?.findViewById<RadioButton?>(R.id.sort_default_radio)
            rad?.isChecked = true
        }
        // Each branch saves the code that matches the mapping above, so the next initSortPopup
        // restores the same choice. An id that matches no branch saves nothing but still triggers
        // a re-sort.
        sortGroup?.setOnCheckedChangeListener { group: RadioGroup?, checkedId: Int ->
            when (checkedId) {
                R.id.sort_default_radio -> {
                    KochavaTracker.sendEventWithTwoPairs(
                        "normal_page",
                        "home_page",
                        "navigation_bar",
                        "default",
                        "click"
                    )

                    PrefsHelper.getInstance().saveInt("DIRECTORY_SORT", 0)
                }

                R.id.sort_name_radio -> {
                    KochavaTracker.sendEventWithTwoPairs(
                        "normal_page",
                        "home_page",
                        "navigation_bar",
                        "name",
                        "click"
                    )

                    PrefsHelper.getInstance().saveInt("DIRECTORY_SORT", 1)
                }

                R.id.sort_time_radio -> {
                    KochavaTracker.sendEventWithTwoPairs(
                        "normal_page",
                        "home_page",
                        "navigation_bar",
                        "time",
                        "click"
                    )

                    PrefsHelper.getInstance().saveInt("DIRECTORY_SORT", 2)
                }

                R.id.sort_size_radio -> {
                    KochavaTracker.sendEventWithTwoPairs(
                        "normal_page",
                        "home_page",
                        "navigation_bar",
                        "size",
                        "click"
                    )

                    PrefsHelper.getInstance().saveInt("DIRECTORY_SORT", 3)
                }
            }
            // Runs on every change, after the preference has been written.
            directoryFragment.sortDirectories()
        }
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // Back is handled in this order: leave selection mode if the adapter is in edit mode;
        // otherwise close an open drawer; otherwise show the rate dialog when tryMarkExit returns
        // true, or an exit confirmation when it returns false. The adapter and drawerLayout must
        // be non-null here, or the !! throws. super.onBackPressed is never called, so Back alone
        // never closes the activity.
        val adapter = directoryFragment.adapter
        if (adapter!!.editMode) {
            showHomeLayout()
        } else {
            val drawer = drawerLayout
            if (!drawer!!.isDrawerOpen(GravityCompat.START)) {
                if (RateV2Dialog.tryMarkExit()) {
                    RateV2Dialog.showRateDialog(
                        false,
                        this
                    )
                } else {
                    val alertDialog = AlertDialog.Builder(this)
                        .setMessage("Are you sure exit app?")
                        .setPositiveButton(
                            "Exit"
                        ) { dialog: DialogInterface?, which: Int ->
                            this@MainActivity.overridePendingTransition(
                                R.anim.exit_out_anim_back,
                                R.anim.exit_out_anim
                            )
                            // Only this button finishes the activity. Cancel, or dismissing the
                            // dialog, leaves it open.
                            this@MainActivity.finish()
                        }
                        .setNegativeButton("Cancel", null)
                        .setCancelable(true)
                        .create()
                    // Button colors are set after show(), when the dialog's buttons exist.
                    alertDialog.show()

                    //change button color
                    alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK)
                    alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK)
                }
            } else {
                drawerLayout?.closeDrawer(GravityCompat.START)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Each return to this screen clears the shared pending values, including the gallery
        // source set before the picker was launched.
        TextFragment.pendingAction = ""
        ScanActivity.scanAction = ""
        pendingSource = ""
    }

    companion object {
        @JvmField
        var pendingSource: String? = ""
    }


}
