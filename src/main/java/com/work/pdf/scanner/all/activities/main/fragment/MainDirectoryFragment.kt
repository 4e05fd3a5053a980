/*
 * Shows the saved scan directories as a three-column grid and lets the user select several of them
 * to share, save to the gallery, or delete. bindViews builds the adapter from every directory row
 * on first lazy load, wires its listeners and the bottom-bar buttons, then applies the stored
 * sort. Files belong to a directory when their DirectoryId equals the directory's time, so each
 * bulk action first gathers those files. Gallery saves on Android 10 and later run as a chain: one
 * file is launched, and each successful result launches the next path from the shared
 * selectedPaths queue. Directory changes posted on the event bus reload and re-sort the list.
 */
package com.work.pdf.scanner.all.activities.main.fragment

import app.db.service.MessageRepository
import app.db.service.DbManager as SQLiteManager
import app.model.wrapper.DirectoryMessageWrapper
import app.ui.dialog2.ConfirmDialog
import app.ui.helpers.setViewEnabled
import app.ui.helpers.showToast
import app.tracking.kochava.KochavaTracker
import app.util3.ShareHelper
import app.util3.ImageUtil
import app.util3.PdfChangeUtil
import app.util3.PrefsHelper as PreferenceHelper

import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.common.statistics.utils.action.Action1
import com.work.pdf.scanner.all.MainActivity
import com.work.pdf.scanner.all.R
import com.work.pdf.scanner.all.activities.common.ViewPagerFragment
import com.work.pdf.scanner.all.activities.common.contract.SaveImageContract
import com.work.pdf.scanner.all.activities.common.contract.SavePdfContract
import com.work.pdf.scanner.all.activities.main.MainFileActivity
import com.work.pdf.scanner.all.activities.main.adapter.MainDirectoryAdapter
import com.work.pdf.scanner.all.activities.main.beans.AdapterMainDirectoryBeans
import com.work.pdf.scanner.all.activities.scan.ScanActivity
import com.work.pdf.scanner.all.greendao.DirectoryMessage
import com.work.pdf.scanner.all.greendao.FileMessage
import com.work.pdf.scanner.all.greendao.FileMessageDao

import java.io.File
import java.util.ArrayList
import java.util.LinkedHashMap

import kotlin.properties.Delegates

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainDirectoryFragment : ViewPagerFragment() {

    private var recyclerView: RecyclerView? = null
    /**
     * Created in bindViews, so it stays null until the first lazy load; other classes can read it
     * but only this fragment replaces it.
     */
    var adapter: MainDirectoryAdapter? = null
        private set
    private var emptyView: View? = null
    private var scanButton: View? = null
    private var shareButton: View? = null
    private var bottomBar: View? = null
    private var saveGalleryButton: View? = null
    private var deleteButton: View? = null
    /**
     * Delegates.notNull throws if this is read before onCreate assigns it.
     */
    private var saveImageLauncher: ActivityResultLauncher<File> by Delegates.notNull()
    /**
     * Queue of paths still to be saved, consumed from the front; the image flow and the PDF flow
     * both reuse it, so the flow that assigned it last owns it.
     */
    private var selectedPaths: MutableList<String>? = null
    private var savePdfLauncher: ActivityResultLauncher<File> by Delegates.notNull()

    override fun onLazyLoad() {
        bindViews()
    }

    fun toggleSelectAll() {
        KochavaTracker.sendEventWithTwoPairs(
            "normal_page",
            "home_page",
            "interaction",
            "all",
            "click"
        )
        // Selects everything if at least one item is unchosen, otherwise clears every choice; for
        // example 3 items with 2 chosen become 3 chosen, and pressing again clears all. Needs the
        // adapter to exist, so bindViews must already have run.
        if (adapter?.data?.filter { !it.isChoose }!!.isNotEmpty()) {
            adapter?.data?.forEach { it.isChoose = true }
        } else {
            adapter?.data?.forEach { it.isChoose = false }
        }
        updateBottomBar()
        adapter?.notifyDataSetChanged()
    }

    private fun updateBottomBar() {
        // The bottom bar is enabled only while at least one directory is chosen.
        if (adapter?.data?.filter { it.isChoose }!!.isNotEmpty()) setViewEnabled(
            bottomBar!!, true
        ) else setViewEnabled(bottomBar!!, false)
    }

    fun updateEmptyView() {
        // Returns early until the base class's viewCreated flag is set, because the views may not
        // be bound yet.
        if (!viewCreated) return
        if (adapter!!.data.isEmpty()) {
            emptyView?.visibility = View.VISIBLE
            recyclerView?.visibility = View.GONE
        } else {
            emptyView?.visibility = View.GONE
            recyclerView?.visibility = View.VISIBLE
        }
    }

    private fun launchNextImageSave() {

        // Takes the next path off the front of the queue; an empty queue ends the chain without a
        // launch.
        if (selectedPaths!!.isNotEmpty()) saveImageLauncher.launch(File(selectedPaths!!.removeAt(0)))
    }

    /**
     * Leaves the isChoose flags as they are; enterSelectionMode resets them the next time
     * selection starts.
     */
    fun exitSelectionMode() {

        adapter?.editMode = false
        bottomBar?.visibility = View.GONE
        adapter?.notifyDataSetChanged()
    }

    private fun launchNextPdfSave() {
        if (selectedPaths!!.isNotEmpty()) savePdfLauncher.launch(File(selectedPaths!!.removeAt(0)))
    }

    fun setupBottomBarActions() {

        // Collects the files of every chosen directory, then lets the dialog choose between
        // sharing the raw images (cancel action) and sharing PDFs made from them (ok action).
        shareButton?.setOnClickListener {
            val list: ArrayList<String> = ArrayList()
            adapter?.data?.filter { it.isChoose }?.forEach { bean ->
                val fileMessageDao = SQLiteManager.getInstance().fileMessageDao
                val queryBuilder = fileMessageDao.queryBuilder()
                // A directory's time acts as its key: file rows whose DirectoryId matches it
                // belong to that directory.
                queryBuilder.where(FileMessageDao.Properties.DirectoryId.eq(bean.directoryMessage.time))
                queryBuilder.list()?.forEach { list.add(it.absolutePath) }
            }
            val builder = ConfirmDialog.Builder(activity)
            builder.setCancelAction {
                KochavaTracker.sendEventWithTwoPairs(
                    "normal_page",
                    "home_page",
                    "interaction",
                    "share",
                    "image"
                )
                ShareHelper.shareFiles(requireContext(), list)
                if (activity is MainActivity) {
                    (activity as MainActivity).showHomeLayout()
                }
            }
            builder.setOkAction {
                KochavaTracker.sendEventWithTwoPairs(
                    "normal_page",
                    "home_page",
                    "interaction",
                    "share",
                    "pdf"
                )
                // Each image becomes its own PDF; a file whose conversion returns null is left out
                // of the shared list.
                val pdfPaths: ArrayList<String> = ArrayList()
                list.forEach { path ->
                    val file = File(path)
                    val bitmap = BitmapFactory.decodeFile(path)
                    val pdfFile = PdfChangeUtil.changeToPdf(
                        context, bitmap!!, file.name + list.indexOf(path)
                    ) ?: return@forEach
                    pdfPaths.add(pdfFile.absolutePath)
                }
                ShareHelper.shareFiles(requireContext(), pdfPaths)
                if (activity is MainActivity) {
                    (activity as MainActivity).showHomeLayout()
                }

            }
            builder.build().show()

        }
        // Same file collection as share; the cancel action saves the images themselves and the ok
        // action saves PDFs converted from them.
        saveGalleryButton?.setOnClickListener {
            val list: ArrayList<String> = ArrayList()
            adapter?.data?.filter { it.isChoose }?.forEach { bean ->
                val fileMessageDao = SQLiteManager.getInstance().fileMessageDao
                val queryBuilder = fileMessageDao.queryBuilder()
                queryBuilder.where(FileMessageDao.Properties.DirectoryId.eq(bean.directoryMessage.time))
                queryBuilder.list()?.forEach { list.add(it.absolutePath) }
            }
            val builder = ConfirmDialog.Builder(activity)
            builder.setCancelAction {
                KochavaTracker.sendEventWithTwoPairs(
                    "normal_page",
                    "home_page",
                    "interaction",
                    "save_gallery",
                    "image"
                )
                selectedPaths = list
                // Below Android 10 the files are saved directly; otherwise one file at a time through the launcher
                if (Build.VERSION.SDK_INT < 29) {
                    Toast.makeText(context, "saving...", Toast.LENGTH_LONG).show()
                    // On older versions the whole list is copied in one call and no launcher is
                    // used.
                    ImageUtil.copyAndScan(requireContext(), list)
                    showToast("save success")
                } else {
                    // Starts the chain with the first path; the launcher's result callback in
                    // onCreate launches each following path while results come back true.
                    if (selectedPaths!!.isNotEmpty()) saveImageLauncher.launch(
                        File(
                            selectedPaths!!.removeAt(
                                0
                            )
                        )
                    )
                }

                (activity as MainActivity).showHomeLayout()
            }
            builder.setOkAction {
                KochavaTracker.sendEventWithTwoPairs(
                    "normal_page",
                    "home_page",
                    "interaction",
                    "save_gallery",
                    "pdf"
                )
                val pdfPaths: ArrayList<String> = ArrayList()
                list.forEach { path ->
                    val file = File(path)
                    val bitmap = BitmapFactory.decodeFile(path)
                    val pdfFile = PdfChangeUtil.changeToPdf(
                        context, bitmap!!, file.name + list.indexOf(path)
                    ) ?: return@forEach
                    pdfPaths.add(pdfFile.absolutePath)
                }
                // Swapping the queue to the PDF paths means the PDF launcher's callback keeps
                // consuming these rather than the image paths.
                selectedPaths = pdfPaths
                if (Build.VERSION.SDK_INT < 29) {
                    Toast.makeText(context, "saving...", Toast.LENGTH_LONG).show()
                    ImageUtil.copyAndScan(requireContext(), pdfPaths)
                    showToast("save success")
                } else {
                    if (selectedPaths!!.isNotEmpty()) savePdfLauncher.launch(
                        File(
                            selectedPaths!!.removeAt(
                                0
                            )
                        )
                    )
                }
                (activity as MainActivity).showHomeLayout()

            }
            builder.build().show()
        }
        // Gathers every file row of each chosen directory so the files are deleted along with
        // their directories, then rebuilds the list from the database.
        deleteButton?.setOnClickListener {
            val list = ArrayList<FileMessage>()
            val directoryMessageList = ArrayList<DirectoryMessage>()
            adapter?.data?.filter { it.isChoose }?.forEach { bean ->
                val fileMessageDao = SQLiteManager.getInstance().fileMessageDao
                val queryBuilder = fileMessageDao.queryBuilder()
                queryBuilder.where(FileMessageDao.Properties.DirectoryId.eq(bean.directoryMessage.time))
                list.addAll(queryBuilder.list())
                directoryMessageList.add(bean.directoryMessage)
            }
            // Files are removed before their directories.
            MessageRepository.deleteFiles(list)
            MessageRepository.deleteDirectories(directoryMessageList)
            reloadDirectories()
        }
    }

    /**
     * Clears all earlier choices and marks only the pressed item; with a null item nothing is
     * chosen and the bottom bar stays disabled.
     */
    fun enterSelectionMode(first: AdapterMainDirectoryBeans?) {
        adapter?.editMode = true
        bottomBar?.visibility = View.VISIBLE
        adapter?.data?.forEach { it.isChoose = false }
        first?.isChoose = true
        updateBottomBar()
        adapter?.notifyDataSetChanged()
    }

    /**
     * Re-reads every directory row rather than patching the current list, so it also reflects
     * deletes and changes made elsewhere.
     */
    private fun reloadDirectories() {
        val list = ArrayList<AdapterMainDirectoryBeans>()
        val directoryMessageDao = SQLiteManager.getInstance().directoryMessageDao
        val queryBuilder = directoryMessageDao.queryBuilder()
        queryBuilder.list().forEach { list.add(AdapterMainDirectoryBeans(it)) }
        adapter?.setList(list)
        // The new list arrives in query order, so it has to be sorted again before it is shown.
        sortDirectories()
        if (activity is MainActivity) {
            (activity as MainActivity).showHomeLayout()

        }
    }

    fun sortDirectories() {
        // Stored sort type: 1 is name ascending, 2 is update time newest first, 3 is total file
        // size largest first, and any other value, including the default 0, is creation time
        // newest first.
        val sortType = PreferenceHelper.getInstance().getInt("DIRECTORY_SORT", 0)
        val directories = adapter?.data ?: return
        when (sortType) {
            1 -> directories.sortWith(NameComparator)
            2 -> directories.sortWith(UpdateTimeComparator)
            3 -> {
                // Sizes are worked out once before sorting, so the comparator does not query the
                // database on every comparison.
                val map: LinkedHashMap<Long, Long> = linkedMapOf()
                directories.forEach { bean ->
                    var size = 0L
                    val fileMessageDao = SQLiteManager.getInstance().fileMessageDao
                    val queryBuilder = fileMessageDao.queryBuilder()
                    queryBuilder.where(FileMessageDao.Properties.DirectoryId.eq(bean.directoryMessage.time))
                    // Sums the on-disk length of each file in the directory; a missing file adds 0
                    // because File.length returns 0 for it. For example files of 100 and 250 bytes
                    // give 350.
                    queryBuilder.list().forEach { size += File(it.absolutePath).length() }
                    // Keyed by directory time, so two directories with the same time share one
                    // entry and the later one's size wins.
                    map[bean.directoryMessage.time] = size
                }
                directories.sortWith(SizeComparator(map))
            }
            else -> directories.sortWith(CreateTimeComparator)
        }
        // Sorting changes only the order, but the empty state is refreshed here too because
        // reloadDirectories may have emptied the list.
        updateEmptyView()
        adapter!!.notifyDataSetChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Launchers must be registered while the fragment is being created, which is why this
        // happens in onCreate and not when a button is pressed.
        saveImageLauncher = registerForActivityResult(SaveImageContract(requireContext())) {
            // Only a true result moves on to the next file; false stops the chain and leaves the
            // remaining paths in the queue.
            if (it) launchNextImageSave()
        }
        savePdfLauncher = registerForActivityResult(SavePdfContract(requireContext())) {
            if (it) launchNextPdfSave()
        }
        // Registered for the fragment's whole life and paired with the unregister in onDestroy.
        EventBus.getDefault().register(this)
    }

    /**
     * Delivered on the main thread, so the reload can touch the adapter and views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCreateDirectoryEvent(updateDirectoryEvent: DirectoryMessageWrapper) {
        reloadDirectories()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_main_directory
    }

    fun bindViews() {
        recyclerView = findView(R.id.recyclerView) as RecyclerView?
        emptyView = findView(R.id.emptyView)
        scanButton = findView(R.id.scanButton)
        bottomBar = findView(R.id.bottomBar)
        shareButton = findView(R.id.shareButton)
        saveGalleryButton = findView(R.id.saveGalleryButton)
        deleteButton = findView(R.id.deleteButton)
        // Builds the initial list straight from the database; the order is fixed by the
        // sortDirectories call at the end.
        val list = ArrayList<AdapterMainDirectoryBeans>()
        val directoryMessageDao = SQLiteManager.getInstance().directoryMessageDao
        val queryBuilder = directoryMessageDao.queryBuilder()
        queryBuilder.list().forEach { list.add(AdapterMainDirectoryBeans(it)) }
        adapter = MainDirectoryAdapter(list)
        adapter!!.clickListener = Action1<AdapterMainDirectoryBeans> { item ->
            if (activity is MainActivity) {
                val mainActivity = activity as MainActivity
                // Opens the tapped directory's files.
                MainFileActivity.start(requireContext(), item.directoryMessage)
                item.directoryMessage?.let { }
            }
        }
        adapter?.longClickListener = Action1<AdapterMainDirectoryBeans> { item ->
            if (activity is MainActivity) {
                (activity as MainActivity).showDirectory(item)
            }
        }
        // Fired when an item's choice changes, so the bottom bar follows the selection count.
        adapter?.checkListener = Action1<AdapterMainDirectoryBeans> {
            updateBottomBar()
        }
        recyclerView?.adapter = adapter
        recyclerView?.layoutManager = GridLayoutManager(context, 3)
        // Called before sorting so the empty state is right even when the list has no items.
        updateEmptyView()
        scanButton?.setOnClickListener {
            ScanActivity.start(requireContext(), null)
        }
        setupBottomBarActions()
        // Applies the stored order and refreshes the adapter after all listeners are in place.
        sortDirectories()
    }

    /**
     * Uses String.compareTo, which is case-sensitive, so "Zoo" sorts before "apple".
     */
    private object NameComparator : Comparator<AdapterMainDirectoryBeans> {

        override fun compare(
            o1: AdapterMainDirectoryBeans, o2: AdapterMainDirectoryBeans
        ): Int = o1.directoryMessage.name.compareTo(o2.directoryMessage.name)

    }

    private object UpdateTimeComparator : Comparator<AdapterMainDirectoryBeans> {

        override fun compare(
            o1: AdapterMainDirectoryBeans, o2: AdapterMainDirectoryBeans
        ): Int {
            return when {
                // Returns 1 when o1 is older, which puts newer update times first.
                o1.directoryMessage.updateTime < o2.directoryMessage.updateTime -> 1
                o1.directoryMessage.updateTime > o2.directoryMessage.updateTime -> -1
                else -> 0
            }
        }

    }

    /**
     * Needs a size entry for every directory it compares; sortDirectories builds the map from the
     * same list, so each time is present.
     */
    private class SizeComparator(
        private val sizes: Map<Long, Long>,
    ) : Comparator<AdapterMainDirectoryBeans> {

        override fun compare(
            o1: AdapterMainDirectoryBeans, o2: AdapterMainDirectoryBeans
        ): Int {
            return when {
                // Larger total size comes first; equal sizes compare as 0 and the stable sort
                // keeps their earlier order.
                sizes[o1.directoryMessage.time]!! < sizes[o2.directoryMessage.time]!! -> 1
                sizes[o1.directoryMessage.time]!! > sizes[o2.directoryMessage.time]!! -> -1
                else -> 0
            }
        }

    }

    private object CreateTimeComparator : Comparator<AdapterMainDirectoryBeans> {

        override fun compare(
            o1: AdapterMainDirectoryBeans, o2: AdapterMainDirectoryBeans
        ): Int {
            return when {
                // Newest creation time first, for example time 200 sorts before time 100.
                o1.directoryMessage.time < o2.directoryMessage.time -> 1
                o1.directoryMessage.time > o2.directoryMessage.time -> -1
                else -> 0
            }
        }

    }

}
