/*
 * Builds a shared navigation-drawer shell for main screens: getLayoutId is fixed at 0 while
 * getCustomView nests two subclass-supplied layouts inside a common base, and initView then wires
 * the drawer header's news, settings and about links, camera-start switch, portrait picker,
 * quality spinner and subscription entries. State that outlives the screen lives in preferences
 * under "is_start_from_camera", "HEAD_IMAGE_PATH" and "HD_QUALITY". Premium status is read during
 * setup and again in onResume, so the upsell views and the HD row's badge follow purchases.
 * Subclasses supply the layout ids and setupNavigationItems, and may override onDrawerOpen.
 */
package com.work.pdf.scanner.all.activities.common

import com.bumptech.glide.Glide as ImageLoader

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SimpleAdapter
import android.widget.Spinner
import android.widget.Switch

import androidx.annotation.LayoutRes
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout

import app.db.service.MessageRepository
import app.tracking.kochava.KochavaTracker
import app.util3.PrefsHelper
import app.util3.StorageDirs
import app.util3.SubscribeNavigator

import com.work.pdf.scanner.all.R
import com.google.android.material.internal.ContextUtils
import com.google.android.material.navigation.NavigationView
import com.work.pdf.scanner.all.App
import com.work.pdf.scanner.all.activities.about.MenuAboutActivity
import com.work.pdf.scanner.all.activities.common.contract.GalleryContract
import com.work.pdf.scanner.all.activities.news.NewsActivity
import com.work.pdf.scanner.all.activities.settings.SettingsActivity
import com.work.pdf.scanner.all.greendao.DirectoryMessage

import java.io.File

abstract class BaseMainDrawerActivity : BaseActivity() {
    private var toolbar: androidx.appcompat.widget.Toolbar? = null
    var menuButton: ImageView? = null
    var drawerLayout: androidx.drawerlayout.widget.DrawerLayout? = null
    private var navigationView: NavigationView? = null
    var btn_settings: View? = null
    var ivPortrait: ImageView? = null
    var btn_about: View? = null
    var btnNews: View? = null
    private var spinnerQuality: Spinner? = null
    private var directoryMessage: DirectoryMessage? = null
    var switchCamera: Switch? = null
    private var ivProBadge: ImageView? = null
    var llRemoveAds: View? = null
    var tvUpgrade: View? = null
    /**
     * Rows for the quality spinner's SimpleAdapter; each map holds an "image" drawable id or null
     * and an "hds" label, in position order Low, Normal, Clarity, HD.
     */
    var itemList: MutableList<HashMap<String, Any?>> = ArrayList()
    val lowItem: HashMap<String, Any?> = HashMap()
    val normalItem: HashMap<String, Any?> = HashMap()
    val clarityItem: HashMap<String, Any?> = HashMap()
    /**
     * Kept as a field so onResume can swap its "image" entry when premium status changes.
     */
    val hdItem: HashMap<String, Any?> = HashMap()

    /**
     * Final so subclasses cannot supply a plain layout id; their layouts go through
     * getRootLayoutId and getContentLayoutId instead.
     */
    final override fun getLayoutId(): Int = 0

    /**
     * Inflates ac_main2, then inflates each non-zero subclass layout straight into the base's
     * R.id.root or R.id.content container (attachToRoot is true); a 0 id leaves that container as
     * the base layout defines it.
     */
    final override fun getCustomView(): View? {
        val base = LayoutInflater.from(this).inflate(R.layout.ac_main2, null)
        if (getRootLayoutId() != 0) {
            val lp = LayoutInflater.from(this).inflate(getRootLayoutId(), base.findViewById(R.id.root), true)
        }
        if (getContentLayoutId() != 0) {
            val cp = LayoutInflater.from(this).inflate(getContentLayoutId(), base.findViewById(R.id.content), true)
        }
        return base
    }

    @LayoutRes
    abstract fun getRootLayoutId(): Int


    @LayoutRes
    abstract fun getContentLayoutId(): Int

    @SuppressLint("RestrictedApi")
    final override fun initView() {
        toolbar = findViewById(R.id.toolbar)
        menuButton = findViewById(R.id.menu_button)
        drawerLayout = findViewById(R.id.drawer_layout)
        val contentLayout = findViewById<LinearLayout>(R.id.content)
        navigationView = findViewById(R.id.nav_view)
        val headerView: View? = navigationView?.inflateHeaderView(R.layout.nav_header)
        btnNews = headerView?.findViewById(R.id.btn_news)
        btnNews?.setOnClickListener {
            val intent = Intent(this, NewsActivity::class.java)
            startActivity(intent)
        }
        switchCamera = headerView?.findViewById(R.id.switch_camera)
        val startFromCamera = PrefsHelper.getInstance().getBoolean("is_start_from_camera", false)
        // The saved state is applied before the listener is attached, so restoring it neither logs
        // a tracking event nor rewrites the preference; the thumb drawable is only changed by the
        // listener, so the initial thumb comes from the layout.
        if (startFromCamera) {
            switchCamera?.setChecked(true)
        } else if (!startFromCamera) {
            switchCamera?.setChecked(false)
        }
        switchCamera?.setOnCheckedChangeListener { buttonView, isChecked ->
            KochavaTracker.sendEventWithTwoPairs("normal_page","left_add","navigation_bar", if (isChecked) "yes" else "no","click")
            if (isChecked) {
                PrefsHelper.getInstance().saveBoolean("is_start_from_camera", true)
                switchCamera?.setThumbResource(R.drawable.switch_open)
            } else {
                PrefsHelper.getInstance().saveBoolean("is_start_from_camera", false)
                switchCamera?.setThumbResource(R.drawable.switch_close)
            }
        }
        ivPortrait = headerView?.findViewById(R.id.iv_portrait)
        btn_settings = headerView?.findViewById<LinearLayout>(R.id.btn_settings)
        btn_about = headerView?.findViewById<LinearLayout>(R.id.btn_about)
        // The path is written by galleryLauncher; an empty string means no portrait has been
        // picked, so the layout's default image stays.
        val HEAD_IMAGE_PATH = PrefsHelper.getInstance().getString("HEAD_IMAGE_PATH", "")
        if (!TextUtils.isEmpty(HEAD_IMAGE_PATH)) {
            val bitmap = BitmapFactory.decodeFile(HEAD_IMAGE_PATH)
            ImageLoader.with(this).load(bitmap).placeholder(R.drawable.icon_head).into(ivPortrait!!)
        }
        ivPortrait?.setOnClickListener {
            KochavaTracker.sendEventWithTwoPairs("normal_page","left_add","head","interaction","click")
            // The chosen image comes back as a Bitmap in galleryLauncher's callback.
            galleryLauncher.launch(null)
        }
        btn_settings?.setOnClickListener {
            KochavaTracker.sendEventWithTwoPairs("normal_page","left_add","setting","interaction","click")
            val intent = Intent(this, SettingsActivity::class.java)
            startActivity(intent)
        }
        btn_about?.setOnClickListener {
            KochavaTracker.sendEventWithTwoPairs("normal_page","left_add","about","interaction","click")
            val intent = Intent(this, MenuAboutActivity::class.java)
            startActivity(intent)
        }
        spinnerQuality = headerView?.findViewById(R.id.spinner_quality)
        initQualityList()

        // 设置 Toolbar
        // 设置 ActionBar
        setSupportActionBar(toolbar!!)

        // 点击按钮打开菜单
        menuButton?.setOnClickListener {
            // Opens and logs only when the drawer is closed, so tapping while it is already open
            // sends no event.
            if (!drawerLayout!!.isDrawerOpen(GravityCompat.START)) {
                drawerLayout?.openDrawer(GravityCompat.START)
                KochavaTracker.sendEventWithTwoPairs("normal_page","home_page","left_add","interaction","click")
            }
        }
        // 监听菜单打开
        drawerLayout?.addDrawerListener(drawerListener)
        setupNavigationItems()

        llRemoveAds = headerView?.findViewById<View>(R.id.ll_remove_ads)
        tvUpgrade = headerView?.findViewById<View>(R.id.tvUpgrade)
        ivProBadge = headerView?.findViewById<ImageView>(R.id.ivProBadge)
        // Non-premium users see the remove-ads row and upgrade text with the pro badge hidden;
        // premium users see the reverse. onResume repeats this so the header updates after
        // returning from the subscription page.
        if (!App.isPremiumUser()) {
            llRemoveAds?.visibility = View.VISIBLE
            tvUpgrade?.visibility = View.VISIBLE
            ivProBadge?.visibility = View.GONE
        } else {
            llRemoveAds?.visibility = View.GONE
            tvUpgrade?.visibility = View.GONE
            ivProBadge?.visibility = View.VISIBLE
        }


        // Premium is checked again at click time, so after a purchase these clicks do nothing even
        // before the views are hidden.
        llRemoveAds?.setOnClickListener {
            if (!App.isPremiumUser()) {
                KochavaTracker.sendEventWithTwoPairs("normal_page","left_add","remove_ad","interaction","click")
                SubscribeNavigator.openSubscribePage(ContextUtils.getActivity(this), false)
            }

        }
        tvUpgrade?.setOnClickListener {
            if (!App.isPremiumUser()) {
                KochavaTracker.sendEventWithTwoPairs("normal_page","left_add","upgrade_subscribe","interaction","click")
                SubscribeNavigator.openSubscribePage(ContextUtils.getActivity(this), false)
            }
        }
    }

    /**
     * Lazily creates one directory per activity instance, named from the app name followed by the
     * current time in milliseconds; later calls return the cached object, and if createDirectory
     * returns null the next call tries again.
     */
    fun getDirectoryMessage(): DirectoryMessage? {
        if (directoryMessage == null) {
            val pdfName = getString(R.string.app_name) + System.currentTimeMillis()
            directoryMessage = MessageRepository.createDirectory(this, pdfName, false)
        }
        return directoryMessage
    }

    /**
     * The spinner shows adapter1 built from itemList; the preference default of 2 selects Clarity.
     * Non-premium users get a subscribe icon on the HD row.
     */
    fun initQualityList() {
        val adapter: ArrayAdapter<*> = ArrayAdapter.createFromResource(
            this,
            R.array.qualities,
            android.R.layout.simple_spinner_item
        )


        lowItem.put("image", null)
        lowItem.put("hds", "Low")
        normalItem.put("image", null)
        normalItem.put("hds", "Normal")
        clarityItem.put("image", null)
        clarityItem.put("hds", "Clarity")

        if (!App.isPremiumUser()){
            hdItem.put("image", R.drawable.icon_subscribe_corn)
        }else{
            hdItem.put("image", null)
        }
        hdItem.put("hds", "HD")
        itemList.add(lowItem)
        itemList.add(normalItem)
        itemList.add(clarityItem)
        itemList.add(hdItem)


        val adapter1 = SimpleAdapter(
            this, itemList, R.layout.list_item, arrayOf("image", "hds"),
            intArrayOf(
                R.id.image, R.id.text1
            )
        )

        spinnerQuality?.adapter = adapter1
        spinnerQuality?.setSelection(PrefsHelper.getInstance().getInt("HD_QUALITY", 2))
        spinnerQuality?.onItemSelectedListener = SpinnerItemSelectedListener()
    }

    /**
     * A nested rather than inner class, so it has no reference to the activity and takes its
     * context from the parent view.
     */
    class SpinnerItemSelectedListener : AdapterView.OnItemSelectedListener {
        @SuppressLint("RestrictedApi")
        override fun onItemSelected(
            parent: AdapterView<*>?,
            view: View?,
            position: Int,
            id: Long
        ) {
            // A callback without a row view is ignored and nothing is saved.
            if (view != null) {

                // HD at position 3 is saved only for premium users; otherwise the subscribe page
                // opens and "HD_QUALITY" keeps its old value. For example, with 2 saved, a
                // non-premium HD pick leaves 2 stored, and onResume selects Clarity again.
                if (position == 3) {
                    if (!App.isPremiumUser()) {
                        KochavaTracker.sendEventWithTwoPairs("normal_page","left_add","hd_quality", "hd", "click")
                        SubscribeNavigator.openSubscribePage(ContextUtils.getActivity(parent?.context), false)
                    } else {
                        PrefsHelper.getInstance().saveInt("HD_QUALITY", position)
                    }
                } else {
                    PrefsHelper.getInstance().saveInt("HD_QUALITY", position)
                }
            }
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }

    abstract fun setupNavigationItems()


    /**
     * Only the fully-opened event is forwarded, through onDrawerOpen; sliding, closing and state
     * changes are ignored.
     */
    private val drawerListener = object : DrawerLayout.DrawerListener {
        override fun onDrawerSlide(drawerView: View, slideOffset: Float) {

        }

        override fun onDrawerOpened(drawerView: View) {
            onDrawerOpen()
        }

        override fun onDrawerClosed(drawerView: View) {
        }

        override fun onDrawerStateChanged(newState: Int) {}
    }

    /**
     * Hook for subclasses, empty by default, run each time the drawer finishes opening.
     */
    open fun onDrawerOpen() {

    }


    override fun onDestroy() {
        // Unregisters the listener that initView added, so the drawer no longer calls back into
        // this activity.
        drawerLayout?.removeDrawerListener(drawerListener)
        super.onDestroy()
    }

    /**
     * Registered in a property initializer, so registration happens during construction, before
     * the activity starts, as the Activity Result API requires.
     */
    val galleryLauncher = registerForActivityResult(GalleryContract(this)) { result ->
        if (result != null) {
            // Without a data directory the picked image is neither saved nor shown.
            val parentFile = StorageDirs.getDataDir(this)
            if (parentFile != null) {
                // A fixed file name, so each pick replaces the previous portrait instead of adding
                // files.
                val headImageFile = File(parentFile, "headImage.jpg")
                if (headImageFile.exists()) {
                    headImageFile.delete()
                }
                // Written as JPEG at quality 100, then the absolute path is stored so initView can
                // decode it on the next launch.
                headImageFile.outputStream().use { out ->
                    result.compress(
                        Bitmap.CompressFormat.JPEG,
                        100,
                        out
                    )
                }
                PrefsHelper.getInstance().saveString(
                    "HEAD_IMAGE_PATH",
                    headImageFile.absolutePath
                )
                ImageLoader.with(this).load(result)
                    .placeholder(R.drawable.icon_head)
                    .into(ivPortrait!!)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (!App.isPremiumUser()) {
            llRemoveAds?.visibility = View.VISIBLE
            tvUpgrade?.visibility = View.VISIBLE
            ivProBadge?.visibility = View.GONE
        } else {
            llRemoveAds?.visibility = View.GONE
            tvUpgrade?.visibility = View.GONE
            ivProBadge?.visibility = View.VISIBLE
        }

        // Rewrites the badge entry in the map the spinner's adapter reads, following premium
        // changes made while away.
        if (!App.isPremiumUser()){
            hdItem.put("image", R.drawable.icon_subscribe_corn)
        }else{
            hdItem.put("image", null)
        }
        // Reapplies the saved quality, which undoes an unpaid HD selection left showing when the
        // subscribe page was opened.
        spinnerQuality?.setSelection(PrefsHelper.getInstance().getInt("HD_QUALITY", 2))
    }
}
