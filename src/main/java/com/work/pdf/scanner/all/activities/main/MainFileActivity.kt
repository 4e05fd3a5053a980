/*
 * Shows the scanned files of one folder in a two-column grid and lets the user open, import,
 * rename, sort, share, save, move and delete them. The folder arrives as an intent extra, and
 * initView loads its rows from the database by matching the folder's time value, wrapping each row
 * in an adapter bean. sortAndRefresh orders the beans by the saved sort choice and appends an add
 * placeholder. Selection mode is state shared between the toolbar and the adapter:
 * enterSelectionMode and exitSelectionMode flip both together, and every bulk action reads the
 * chosen beans that are not the placeholder. Launcher results, the Delete button and EventBus
 * events all end in reloadData2, which queries again, re-sorts and leaves selection mode.
 */
package com.work.pdf.scanner.all.activities.main

import app.db.service.DbManager
import app.db.service.MessageRepository
import app.model.wrapper.DirectoryMessageWrapper
import app.model.wrapper.FileMessageWrapperCopy
import app.ui.dialog2.ConfirmDialog
import app.ui.helpers.setViewEnabled
import app.ui.helpers.showToast
import app.ui.model.StringPair
import app.tracking.kochava.KochavaTracker
import app.util3.ImageUtil
import app.util3.PdfChangeUtil
import app.util3.PrefsHelper as PreferenceHelper
import app.util3.ShareHelper

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.work.pdf.scanner.all.R
import com.common.statistics.utils.action.Action0
import com.common.statistics.utils.action.Action1
import com.work.pdf.scanner.all.App
import com.work.pdf.scanner.all.MainActivity
import com.work.pdf.scanner.all.activities.common.BaseActivity
import com.work.pdf.scanner.all.activities.common.contract.EditTextDialogContract
import com.work.pdf.scanner.all.activities.common.contract.GalleryContract
import com.work.pdf.scanner.all.activities.common.contract.SaveImageContract
import com.work.pdf.scanner.all.activities.common.contract.SavePdfContract
import com.work.pdf.scanner.all.activities.common.contract.SelectedDirectoryContract
import com.work.pdf.scanner.all.activities.main.adapter.MainFileAdapter
import com.work.pdf.scanner.all.activities.main.beans.AdapterMainFileBeans
import com.work.pdf.scanner.all.activities.scan.ScanActivity
import com.work.pdf.scanner.all.activities.watch.TextFragment
import com.work.pdf.scanner.all.activities.watch.WatchActivity
import com.work.pdf.scanner.all.greendao.DirectoryMessage
import com.work.pdf.scanner.all.greendao.FileMessage
import com.work.pdf.scanner.all.greendao.FileMessageDao

import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainFileActivity : BaseActivity() {
    private var recyclerView: RecyclerView? = null
    var adapter: MainFileAdapter? = null
    var emptyView: View? = null
    var btnTake: View? = null
    /**
     * Folder being shown, set once from the intent in initView. Its time value is the key that
     * file rows store as DirectoryId, so every query here filters on it.
     */
    var directory: DirectoryMessage? = null
    var titleView: TextView? = null
    var btnBack: View? = null
    var btnSort: View? = null
    var btnPro: View? = null
    var btnMore: View? = null
    var rightLayout: View? = null
    var sortPopup: PopupWindow? = null
    var addPopup: PopupWindow? = null
    private var sortGroup: RadioGroup? = null
    var multiTools: View? = null
    var btnAll: View? = null
    var btnShare: View? = null
    var btnSave: View? = null
    var btnMove: View? = null
    var btnDelete: View? = null

    // Files still waiting to be handed to the save launchers, one per launch
    private var pendingPaths: MutableList<String>? = null

    /**
     * Launchers are registered as property initializers, so each exists before the activity
     * starts, as the activity result API requires. A picked image is written into the folder's
     * path as a full-quality JPEG named by the current milliseconds. It is recorded under a
     * readable title made of "PSC " and the current minute, and then the list is reloaded.
     */
    val galleryLauncher = registerForActivityResult(GalleryContract(this)) { bitmap ->
        val fileName = System.currentTimeMillis().toString() + ".jpg"
        val logicFileName =
            "PSC " + SimpleDateFormat("yyyy-MM-dd HH.mm").format(Calendar.getInstance().time)
        // With a null bitmap, as when the picker is cancelled, no file and no entry are added.
        if (bitmap == null) return@registerForActivityResult
        val file = File(directory!!.absolutePath, fileName)
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        MessageRepository.addFileToDirectory(this, directory!!, fileName, logicFileName)
        reloadData2()
    }
    /**
     * On a confirmed name, renames the folder, saves it through the DAO, updates the title and
     * posts the folder on EventBus so other subscribers can pick up the new name. A null result
     * means the dialog was dismissed, and nothing changes.
     */
    val renameLauncher =
        registerForActivityResult(EditTextDialogContract(this)) { result ->
            if (result != null) {
                directory?.name = result
                val daoSession = DbManager.getInstance()
                daoSession.directoryMessageDao.update(directory)
                titleView?.text = result
                EventBus.getDefault().post(DirectoryMessageWrapper(directory))
            }
        }

    /**
     * The chosen beans are read when the folder picker returns, not when Move is tapped. The
     * placeholder is skipped because it has no file row.
     */
    private val moveLauncher =
        registerForActivityResult(SelectedDirectoryContract(this)) { resultDir ->
            if (resultDir != null) {
                val fileMessages: MutableList<FileMessage> = ArrayList()
                if (adapter != null) {
                    adapter!!.data.filter {
                        !it.isAdd && it.isChoose
                    }
                        .forEach {
                            fileMessages.add(it.fileMessage!!
                            )
                        }
                }
                MessageRepository.moveFilesToDirectory(fileMessages, resultDir)
                reloadData2()
            }
        }

    /**
     * Each successful save starts the next pending one, so files go out one save request at a
     * time. A failed or cancelled save ends the chain and leaves the remaining paths in
     * pendingPaths.
     */
    private val saveImageLauncher =
        registerForActivityResult(SaveImageContract(this)) { success -> if (success) launchNextImageSave() }

    /**
     * PDF counterpart of the image chain above, advanced by launchNextPdfSave.
     */
    private val savePdfLauncher =
        registerForActivityResult(SavePdfContract(this)) { success -> if (success) launchNextPdfSave() }
    override fun initView() {
        // Without a DirectoryMessage extra the screen has nothing to show, so it closes at once.
        val parentDirectory = intent?.getSerializableExtra("KEY_PARENT")
        if (parentDirectory == null) {
            finish()
            return
        }
        if (parentDirectory !is DirectoryMessage) {
            finish()
            return
        }
        directory = parentDirectory
        recyclerView = findViewById(R.id.recycler)
        emptyView = findViewById(R.id.layout_empty)
        btnTake = findViewById(R.id.btn_scan)
        btnBack = findViewById(R.id.btn_back)
        btnSort = findViewById(R.id.btn_sort)
        btnMore = findViewById(R.id.btn_add)
        findViewById<Toolbar>(R.id.toolbar)
        btnPro = findViewById(R.id.btn_pro)
        titleView = findViewById(R.id.text_title)
        rightLayout = findViewById(R.id.right_layout)
        btnAll = findViewById(R.id.btn_select_all)
        multiTools = findViewById(R.id.multi_tools)
        btnShare = findViewById(R.id.btn_share)
        btnSave = findViewById(R.id.btn_save)
        btnMove = findViewById(R.id.btn_move)
        btnDelete = findViewById(R.id.btn_delete)
        titleView?.text = directory?.name
        // Tapping the title opens the rename dialog prefilled with the current folder name.
        titleView?.setOnClickListener {
            KochavaTracker.sendEventWithTwoPairs("normal_page", "home_page", "in_folder", "folder_name", "click")
            renameLauncher.launch(StringPair("This folder", directory!!.name))
        }
        btnBack?.setOnClickListener {
            onBackPressed()
        }
        btnSort?.setOnClickListener { v -> sortPopup?.showAsDropDown(v) }
        btnPro?.setOnClickListener { showToast("btnPro") }
        btnMore?.setOnClickListener { v -> addPopup?.showAsDropDown(v) }

        // Loads every file row whose DirectoryId equals the folder's time, each starting unchosen.
        val daoSession = DbManager.getInstance()
        val fileList: MutableList<AdapterMainFileBeans> = ArrayList()
        for (message in daoSession.fileMessageDao.queryBuilder()
            .where(FileMessageDao.Properties.DirectoryId.eq(directory!!.time))
            .list()) {
            fileList.add(AdapterMainFileBeans(message, false))
        }
        // This action fires when the trailing add placeholder is tapped and opens the scanner for
        // this folder.
        adapter = MainFileAdapter(fileList, object : Action0 {
            override fun call() {
                ScanActivity.start(this@MainFileActivity, directory)
                KochavaTracker.sendEventWithTwoPairs("normal_page", "home_page", "in_folder", "last_guide_button", "click")
            }

        })
        adapter!!.clickListener = (object :
            Action1<AdapterMainFileBeans> {
            override fun call(bean: AdapterMainFileBeans) {
                KochavaTracker.sendEventWithTwoPairs("normal_page", "home_page", "in_folder", "process_page", "click")
                WatchActivity.start(this@MainFileActivity, directory!!, bean.fileMessage!!, null)
            }

        })
        // A long press enters selection mode with the pressed file as the only choice.
        adapter?.longClickListener = (object :
            Action1<AdapterMainFileBeans> {
            override fun call(bean: AdapterMainFileBeans) {
                enterSelectionMode(bean)
            }

        })
        // Keeps the multi-tools bar enabled only while at least one file is chosen.
        adapter?.checkListener = (object :
            Action1<AdapterMainFileBeans> {
            override fun call(data: AdapterMainFileBeans) {
                updateSelectionTools()
            }

        })
        recyclerView?.setAdapter(adapter)
        recyclerView?.setLayoutManager(
            GridLayoutManager(
                this, 2
            )
        )
        updateEmptyState()
        // The scan button on the empty view starts scanning into this folder and closes this
        // screen.
        btnTake!!.setOnClickListener {
            KochavaTracker.sendEventWithTwoPairs("normal_page", "home_page", "in_folder", "empty_guide", "click")
            ScanActivity.start(this, directory)
            finish()
        }
        btnAll?.setOnClickListener {
            KochavaTracker.sendEventWithTwoPairs("normal_page", "home_page", "in_folder", "all", "click")
            // Acts as a toggle. If any real file is unchosen, all beans are chosen; otherwise all
            // are cleared. For example, with three files and two chosen, one tap chooses all
            // three, and a second tap clears them.
            var selected = false
            val listData = adapter!!.data
            val present =
                listData.filter { !it.isChoose && !it.isAdd }
            if (present.isNotEmpty()) {
                selected = true
            }
            listData.forEach { it.isChoose = selected }
            updateSelectionTools()
            adapter?.notifyDataSetChanged()
        }
        KochavaTracker.sendEventWithTwoPairs("normal_page", "folder_page", "page", "interaction", "display")
        // sortAndRefresh needs the adapter built above. EventBus registration comes last and is
        // undone in onDestroy.
        bindActionButtons()
        initSortPopup()
        initAddPopup()
        sortAndRefresh()
        EventBus.getDefault().register(this)
    }

    /**
     * Shows the empty view instead of the grid whenever the adapter currently holds no beans.
     */
    private fun updateEmptyState() {
        val list = adapter!!.data
        if (list.isEmpty()) {
            emptyView?.visibility = View.VISIBLE
            recyclerView?.visibility = View.GONE
        } else {
            emptyView?.visibility = View.GONE
            recyclerView?.visibility = View.VISIBLE
        }
    }

    /**
     * Removes the head of pendingPaths, so each call consumes exactly one path, and an empty list
     * ends the chain. pendingPaths must be set before the first call.
     */
    private fun launchNextImageSave() {
        if (pendingPaths!!.isNotEmpty()) {
            val path = pendingPaths!!.removeAt(0)
            saveImageLauncher.launch(File(path))
        }
    }

    /**
     * The placeholder is ignored, so choosing it alone never enables the tools.
     */
    private fun updateSelectionTools() {
        val list = adapter!!.data
        val present = list.filter { !it.isAdd && it.isChoose }
            .isNotEmpty()
        setViewEnabled(multiTools!!, present)
    }

    /**
     * Same one-at-a-time consumption of pendingPaths as launchNextImageSave, but through the PDF
     * save launcher.
     */
    private fun launchNextPdfSave() {
        if (pendingPaths!!.isNotEmpty()) {
            val path = pendingPaths!!.removeAt(0)
            savePdfLauncher.launch(File(path))
        }
    }

    /**
     * Leaves the beans' isChoose flags as they are; enterSelectionMode clears them on the next
     * entry.
     */
    private fun exitSelectionMode() {
        rightLayout?.visibility = View.VISIBLE
        btnAll?.visibility = View.GONE
        adapter?.editMode = false
        multiTools?.visibility = View.GONE
        adapter?.notifyDataSetChanged()
    }

    private fun initAddPopup() {
        val view = LayoutInflater.from(this).inflate(R.layout.pop_menu, null)
        // The popup is created focusable, so it takes input focus while shown. It is built once
        // and reused for every tap on the add button.
        addPopup = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        val popImport = view.findViewById<LinearLayout>(R.id.pop_import)
        val popMultiple = view.findViewById<LinearLayout>(R.id.pop_n)
        popImport.setOnClickListener {
            KochavaTracker.sendEventWithTwoPairs("normal_page", "folder_page", "navigation_bar", "import_document", "click")
            // The gallery contract is launched with a null input.
            galleryLauncher.launch(null)
            addPopup?.dismiss()
        }
        popMultiple.setOnClickListener {
            KochavaTracker.sendEventWithTwoPairs("normal_page", "folder_page", "navigation_bar", "multiple_button", "click")
            // A null bean enters selection mode with nothing chosen, so the tools stay disabled
            // until the user picks a file.
            enterSelectionMode(null)
            addPopup?.dismiss()
        }
    }

    /**
     * Rebuilds the list from the database after any change, then sorts it, adds the placeholder
     * and leaves selection mode. This way stale beans and selections never survive a change.
     */
    private fun reloadData2() {
        val daoSession = DbManager.getInstance()
        val fileList: MutableList<AdapterMainFileBeans> = ArrayList()
        for (message in daoSession.fileMessageDao.queryBuilder()
            .where(FileMessageDao.Properties.DirectoryId.eq(directory!!.time))
            .list()) {
            fileList.add(
                AdapterMainFileBeans(message, false)
            )
        }
        adapter?.setList(fileList)
        sortAndRefresh()
        exitSelectionMode()
    }

    private fun bindActionButtons() {
        // The chosen paths are captured before the dialog opens, so later selection changes do not
        // affect what is shared.
        btnShare?.setOnClickListener {
            KochavaTracker.sendEventWithTwoPairs("normal_page", "home_page", "in_folder", "share", "click")
            val paths: MutableList<String> = ArrayList()
            adapter?.data?.filter {
                !it.isAdd && it.isChoose
            }
                ?.forEach { paths.add(it.fileMessage!!.absolutePath) }
            // In the dialog, the cancel action shares the original image files, while the OK
            // action first converts each one to a PDF and shares those.
            val dialogBuilder = ConfirmDialog.Builder(this)
            dialogBuilder.setCancelAction(object : Action0 {
                override fun call() {
                    ShareHelper.shareFiles(this@MainFileActivity, paths)
                }

            })
            dialogBuilder.setOkAction(object : Action0 {
                override fun call() {
                    val outPaths: MutableList<String> = ArrayList()
                    for (path in paths) {
                        val file = File(path)
                        val bitmap = BitmapFactory.decodeFile(path)
                        // The output name is the file name followed by its index in the list; for
                        // example, "scan.jpg" at index 2 gives "scan.jpg2". Files whose conversion
                        // returns null are left out of the share.
                        val outPdf = PdfChangeUtil.changeToPdf(
                            this@MainFileActivity,
                            bitmap!!,
                            file.name + paths.indexOf(path)
                        ) ?: continue
                        outPaths.add(outPdf.absolutePath)
                    }
                    ShareHelper.shareFiles(this@MainFileActivity, outPaths)
                }
            })
            dialogBuilder.build().show()
            // Runs as soon as the dialog is shown, before the user picks either action. The
            // captured paths keep the dialog actions working.
            exitSelectionMode()
        }
        btnSave?.setOnClickListener {
            KochavaTracker.sendEventWithTwoPairs("normal_page", "home_page", "in_folder", "save_gallery", "click")
            val paths: MutableList<String> = ArrayList()
            adapter?.data?.filter {
                !it.isAdd && it.isChoose
            }
                ?.forEach { paths.add(it.fileMessage!!.absolutePath) }
            val dialogBuilder = ConfirmDialog.Builder(this)
            dialogBuilder.setCancelAction(object : Action0 {
                override fun call() {
                    // pendingPaths refers to this same list, and the launcher chain removes
                    // entries from it one by one.
                    pendingPaths = paths
                    // Below Android Q, every file is copied and scanned in one call and success is
                    // reported at once. From Q on, each file goes through the save launcher chain
                    // instead.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        ImageUtil.copyAndScan(
                            this@MainFileActivity,
                            paths
                        )
                        this@MainFileActivity.showToast("save success")
                    } else {
                        launchNextImageSave()
                    }
                }

            })
            dialogBuilder.setOkAction(object : Action0 {
                override fun call() {
                    val outPaths: MutableList<String> = ArrayList()
                    for (path in paths) {
                        val file = File(path)
                        val bitmap = BitmapFactory.decodeFile(path)
                        val outPdf = PdfChangeUtil.changeToPdf(
                            this@MainFileActivity,
                            bitmap!!,
                            file.name + paths.indexOf(path)
                        ) ?: continue
                        outPaths.add(outPdf.absolutePath)
                    }
                    // The converted PDFs, not the source images, become the pending save list.
                    pendingPaths = outPaths
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        ImageUtil.copyAndScan(
                            this@MainFileActivity,
                            outPaths
                        )
                        this@MainFileActivity.showToast("save success")
                    } else {
                        launchNextPdfSave()
                    }
                }
            })
            dialogBuilder.build().show()
            exitSelectionMode()
        }
        btnMove?.setOnClickListener {
            KochavaTracker.sendEventWithTwoPairs("normal_page", "home_page", "in_folder", "move", "click")
            // The picker is launched with a null input; the move itself happens in moveLauncher's
            // callback.
            moveLauncher.launch(null)
        }
        btnDelete?.setOnClickListener {
            KochavaTracker.sendEventWithTwoPairs("normal_page", "home_page", "in_folder", "delete", "click")
            val toDelete: MutableList<FileMessage> = ArrayList()
            adapter?.data?.filter {
                !it.isAdd && it.isChoose
            }
                ?.forEach { toDelete.add(it.fileMessage!!) }
            // The chosen files are deleted, and the reload then drops them from the grid and
            // leaves selection mode.
            MessageRepository.deleteFiles(toDelete)
            reloadData2()
        }
    }

    private fun initSortPopup() {
        val view = LayoutInflater.from(this).inflate(R.layout.pop_sort, null)
        sortPopup = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        sortGroup = view.findViewById(R.id.sort)
        // The stored value maps as 0 for default order, 1 for name, 2 for update time and 3 for
        // size. Any other value falls back to the default radio button.
        val sort = PreferenceHelper.getInstance().getInt("FILE_SORT", 0)
        if (sortGroup != null) {
            val checkId = when (sort) {
                1 -> R.id.name
                2 -> R.id.time
                3 -> R.id.size
                else -> R.id.type
            }
            // The saved choice is checked before the listener is attached, so restoring it neither
            // saves it again nor sends a tracking event.
            val checkedRadioButton = sortGroup!!.findViewById<RadioButton>(checkId)
            checkedRadioButton?.isChecked = true
            sortGroup!!.setOnCheckedChangeListener { _: RadioGroup?, id: Int ->
                when (id) {
                    R.id.type -> {
                        KochavaTracker.sendEventWithTwoPairs("normal_page", "folder_page", "navigation_bar", "default", "click")
                        PreferenceHelper.getInstance().saveInt("FILE_SORT", 0)
                    }
                    R.id.name -> {
                        KochavaTracker.sendEventWithTwoPairs("normal_page", "folder_page", "navigation_bar", "name", "click")
                        PreferenceHelper.getInstance().saveInt("FILE_SORT", 1)
                    }
                    R.id.time -> {
                        KochavaTracker.sendEventWithTwoPairs("normal_page", "folder_page", "navigation_bar", "time", "click")
                        PreferenceHelper.getInstance().saveInt("FILE_SORT", 2)
                    }
                    R.id.size -> {
                        KochavaTracker.sendEventWithTwoPairs("normal_page", "folder_page", "navigation_bar", "size", "click")
                        PreferenceHelper.getInstance().saveInt("FILE_SORT", 3)
                    }
                }
                // Re-sorts right after the new choice is saved, because sortAndRefresh reads it
                // back from preferences.
                sortAndRefresh()
            }
        }
    }

    private fun enterSelectionMode(bean: AdapterMainFileBeans?) {
        rightLayout?.visibility = View.GONE
        btnAll?.visibility = View.VISIBLE
        adapter?.editMode = true
        multiTools?.visibility = View.VISIBLE
        // Clears every previous choice first, so only the given bean, if any, starts chosen.
        adapter?.data?.forEach { item ->
            item.isChoose =
                false
        }
        bean?.isChoose = true
        updateSelectionTools()
        adapter?.notifyDataSetChanged()
    }

    private fun sortAndRefresh() {
        val sort = PreferenceHelper.getInstance().getInt("FILE_SORT", 0)
        // The placeholder and any bean without a file row are stripped out, so the comparators can
        // dereference fileMessage. The placeholder is appended again after sorting.
        val list = adapter!!.data
            .filter { !it.isAdd && it.fileMessage != null }
            .toMutableList()
        when (sort) {
            1 -> list.sortWith(NameComparator)
            2 -> list.sortWith(UpdateTimeComparator)
            3 -> list.sortWith(SizeComparator)
            else -> list.sortWith(CreateTimeComparator)
        }
        // Trailing placeholder item used by the adapter for adding a new scan
        if (list.isNotEmpty()) {
            // Added only when the folder has files, so an empty folder shows the empty view rather
            // than a lone add tile.
            list.add(AdapterMainFileBeans(null, true))
        }
        // Reads the adapter's list as it stands before setList below.
        updateEmptyState()
        adapter!!.setList(list)
        adapter!!.notifyDataSetChanged()
    }

    /**
     * While selection mode is on, Back only leaves it; a second press closes the screen.
     */
    override fun onBackPressed() {
        if (adapter!!.editMode) {
            exitSelectionMode()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Delivered on the main thread, so reloadData2 can touch the views directly. Any
     * FileMessageWrapperCopy event triggers a full reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCreateFileEvent(updateFileEvent: FileMessageWrapperCopy) {
        reloadData2()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Sorts ascending by String.compareTo, which is case-sensitive, so "B" sorts before "a".
     */
    object NameComparator : Comparator<AdapterMainFileBeans> {
        override fun compare(o1: AdapterMainFileBeans, o2: AdapterMainFileBeans): Int {
            return o1.fileMessage!!.name.compareTo(o2.fileMessage!!.name)
        }
    }

    /**
     * Sorts newest first. With update times 100 and 200, comparing 100 to 200 returns 1, which
     * puts 200 ahead.
     */
    object UpdateTimeComparator : Comparator<AdapterMainFileBeans> {
        override fun compare(o1: AdapterMainFileBeans, o2: AdapterMainFileBeans): Int {
            return if (o1.fileMessage!!.updateTime < o2.fileMessage!!.updateTime) {
                1
            } else if (o1.fileMessage!!.updateTime > o2.fileMessage!!.updateTime) {
                -1
            } else {
                0
            }
        }
    }

    /**
     * The default order, newest creation time first, using the same descending pattern as
     * UpdateTimeComparator.
     */
    object CreateTimeComparator : Comparator<AdapterMainFileBeans> {
        override fun compare(o1: AdapterMainFileBeans, o2: AdapterMainFileBeans): Int {
            return if (o1.fileMessage!!.time < o2.fileMessage!!.time) {
                1
            } else if (o1.fileMessage!!.time > o2.fileMessage!!.time) {
                -1
            } else {
                0
            }
        }
    }

    /**
     * Sorts largest first by the file's length on disk, read again on every comparison. A missing
     * file reports length 0 and sorts last.
     */
    object SizeComparator : Comparator<AdapterMainFileBeans> {
        override fun compare(o1: AdapterMainFileBeans, o2: AdapterMainFileBeans): Int {
            val len1 = File(o1.fileMessage!!.absolutePath).length()
            val len2 = File(o2.fileMessage!!.absolutePath).length()
            return if (len1 < len2) {
                1
            } else if (len1 > len2) {
                -1
            } else {
                0
            }
        }
    }

    companion object {
        /**
         * Passes the folder under the same key that initView reads back. Any other key would make
         * the screen close immediately.
         */
        fun start(context: Context, directoryMessage: DirectoryMessage) {
            val intent = Intent(context, MainFileActivity::class.java)
            intent.putExtra("KEY_PARENT", directoryMessage)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main_file
    }

    /**
     * Resets these shared static flags each time this screen returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        App.isHandlingFile = false
        TextFragment.pendingAction = ""
        ScanActivity.scanAction = ""
        MainActivity.pendingSource = ""
    }
}
