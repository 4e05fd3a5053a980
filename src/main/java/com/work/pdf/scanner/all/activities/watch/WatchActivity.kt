/*
 * Shows one scanned page as a PHOTO tab and a TEXT tab and runs every action on it: share as image
 * or PDF, save to storage, rename, delete, edit the picture, and copy or save the recognised text.
 * The page's file record, folder and bitmap live in companion statics that start fills before the
 * activity is created and initView reads. Changes made here are written through the fileMessageDao
 * and announced as FileMessageWrapperCopy events. This activity also receives those events, so
 * each rename or text save comes back through onCreateFileEvent, which reloads the bitmap and
 * refreshes the copy and save buttons.
 */
package com.work.pdf.scanner.all.activities.watch

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import app.db.service.DbManager
import app.db.service.MessageRepository
import app.model.wrapper.DirectoryMessageWrapper
import app.model.wrapper.FileMessageWrapper
import app.model.wrapper.FileMessageWrapperCopy
import app.ui.dialog2.ConfirmDialog
import app.ui.model.StringPair
import app.ui.helpers.showToast
import app.util3.ClipboardHelper
import app.tracking.kochava.KochavaTracker
import app.util3.ImageUtil
import app.util3.PdfChangeUtil
import app.util3.ShareHelper
import com.common.statistics.utils.action.Action0
import com.google.android.material.tabs.TabLayout
import com.work.pdf.scanner.all.MainActivity
import com.work.pdf.scanner.all.R
import com.work.pdf.scanner.all.activities.common.BaseActivity
import com.work.pdf.scanner.all.activities.common.contract.EditTextDialogContract
import com.work.pdf.scanner.all.activities.common.contract.SaveImageContract
import com.work.pdf.scanner.all.activities.common.contract.SavePdfContract
import com.work.pdf.scanner.all.activities.process.PictureProcessActivity
import com.work.pdf.scanner.all.activities.result.ResultActivity
import com.work.pdf.scanner.all.activities.scan.ScanActivity
import com.work.pdf.scanner.all.greendao.DirectoryMessage
import com.work.pdf.scanner.all.greendao.FileMessage
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File

// 页面管理所有关于文件的修改删除保存action
class WatchActivity : BaseActivity() {

    companion object {
        fun logText(text: String?) {
        }

        /**
         * These statics hold the page state that initView reads; when they are empty (the
         * process was recreated) initView takes the file and folder from the intent extras.
         * Every WatchActivity shares them, so opening a second one overwrites the first one's
         * file, directory and bitmap.
         */
        var currentText: String? = null
        var currentFile: FileMessage? = null

        var currentDirectory: DirectoryMessage? = null
        var currentBitmap: Bitmap? = null

        /**
         * Opens the viewer for one page; a file record or a bitmap must be given, and when there
         * is a file its image is decoded again from absolutePath and any passed bitmap is ignored.
         */
        fun start(
            context: Context,
            directoryMessage: DirectoryMessage,
            file: FileMessage?,
            bitmap: Bitmap?
        ) {
            // Both being null would leave nothing to preview, so the call fails before any state
            // is touched.
            if (file == null && bitmap == null) {
                throw IllegalArgumentException("图片和文件不能同时为空")
            }
            // 待预览的bitmap
            currentBitmap = if (file != null) ImageUtil.decodeSampledBitmap(file.absolutePath) else bitmap

            // The extras copy the file and folder so that initView can rebuild the statics when
            // the process is recreated and they come back null.
            val intent = Intent(context, WatchActivity::class.java)
            intent.putExtra("KEY_FILE", file)
            intent.putExtra("KEY_PARENT", directoryMessage)
            context.startActivity(intent)
            // These assignments follow startActivity safely because the new activity is created
            // later, so initView sees them.
            currentText = file?.name
            currentFile = file
            currentDirectory = directoryMessage

        }
    }

    // views
    var titleView: TextView? = null
    var btnBack: View? = null
    var btnSave: View? = null
    var btnShare: View? = null
    var btnRename: View? = null
    var btnAlbum: View? = null
    var btnDelete: View? = null
    var btnEdit: View? = null
    private var viewPager: MTouchViewPager? = null
    private var tabLayout: TabLayout? = null
    var bottomLayout: View? = null
    var bottomLayout2: View? = null
    var btnCopy: View? = null
    private var saveIcon: ImageView? = null
    private var copyIcon: ImageView? = null
    private var saveText: TextView? = null
    private var copyText: TextView? = null

    // data
    private var photoFragment: PhotoFragment? = null
    var textFragment: TextFragment? = null
    var fragments: MutableList<Fragment>? = ArrayList()
    var titles: MutableList<String>? = ArrayList()

    /**
     * The contract returns the entered name, or null when the dialog is cancelled, which leaves
     * the record unchanged; a new name updates the title, the record's name and updateTime, and
     * the database. The event then reaches onCreateFileEvent here and any other subscriber.
     */
    val renameLauncher = registerForActivityResult(EditTextDialogContract(this)) {
        if (it != null) {
            currentText = it
            titleView?.text = currentText

            currentFile?.name = currentText
            currentFile?.updateTime = System.currentTimeMillis()
            DbManager.getInstance().fileMessageDao.update(currentFile)
            EventBus.getDefault().post(FileMessageWrapperCopy(currentFile))

        }
    }

    /**
     * Both save launchers get true only when the contract reports success; a false result shows
     * nothing.
     */
    private val imageLauncher = registerForActivityResult(SaveImageContract(this)) {
        if (it) {
            showToast("save success")
        }
    }

    private val pdfLauncher = registerForActivityResult(SavePdfContract(this)) {
        if (it) {
            showToast("save success")
        }
    }

    override fun initView() {
        // The extras are used only when currentFile is null, so a live static set by start always
        // wins over the intent.
        val savedFile = intent.extras?.get("KEY_FILE") as? FileMessage
        if (currentFile == null && savedFile != null) {
            currentFile = savedFile
            currentDirectory = intent.extras?.get("KEY_PARENT") as? DirectoryMessage
            currentText = savedFile.name
            currentBitmap = ImageUtil.decodeSampledBitmap(savedFile.absolutePath)
        }
        // Registered before any button can post an event, and unregistered in onDestroy.
        EventBus.getDefault().register(this)
        bottomLayout = findViewById(R.id.bottom_layout)
        bottomLayout2 = findViewById(R.id.bottom_layout2)

        btnCopy = findViewById(R.id.btn_copy)

        btnSave = findViewById(R.id.btn_save)

        copyIcon = findViewById(R.id.copy_icon)
        saveIcon = findViewById(R.id.save_icon)

        copyText = findViewById(R.id.copy_text)
        saveText = findViewById(R.id.save_text)

        // Copies whatever is in the text tab's editor, including unsaved edits; the !! throws if
        // the fragment has no text.
        btnCopy?.setOnClickListener {
            ClipboardHelper.getInstance(this)
                .copyText(textFragment?.editText!!)
            showToast(" copy success")

        }


        btnSave?.setOnClickListener {
            KochavaTracker.sendEventWithTwoPairs("normal_page","text_page","save", "interaction","click")


            // Makes the edited text the record's text, persists it, pushes it back into the
            // fragment and broadcasts the change, which refreshes the button states through
            // onCreateFileEvent.
            currentFile?.text = textFragment?.editText!!
            currentFile?.updateTime = System.currentTimeMillis()
            DbManager.getInstance().fileMessageDao.update(currentFile)
            textFragment?.setText(currentFile?.text)
            textFragment?.fileMessage=currentFile
            EventBus.getDefault().post(FileMessageWrapperCopy(currentFile))
            showToast(" save success")
        }

        tabLayout = findViewById(R.id.tab_layout)

        // This runs after the click listeners are attached because setOnClickListener makes a view
        // clickable again; the other order would leave copy and save active for a page with no
        // text.
        if (currentFile?.text == null) {
            copyIcon?.setImageResource(R.drawable.copy_gray)
            saveIcon?.setImageResource(R.drawable.save_gray)
            saveText?.setTextColor(Color.GRAY)
            copyText?.setTextColor(Color.GRAY)
            btnCopy?.isClickable = false
            btnSave?.isClickable = false
        } else {
            copyIcon?.setImageResource(R.drawable.copy_red)
            saveIcon?.setImageResource(R.drawable.save_red)
            saveText?.setTextColor(resources.getColor(R.color.toolBarTabUnselected))
            copyText?.setTextColor(resources.getColor(R.color.toolBarTabUnselected))
            btnCopy?.isClickable = true
            btnSave?.isClickable = true
        }


        // Tab 0 shows the photo action bar (bottomLayout) and tab 1 the copy/save bar
        // (bottomLayout2); other tab events are ignored.
        tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                when (tab?.position) {
                    0 -> {
                        KochavaTracker.sendEventWithTwoPairs("normal_page","picture_view_page","photo","interaction","click")


                        bottomLayout?.visibility = View.VISIBLE
                        bottomLayout2?.visibility = View.GONE

                    }

                    1 -> {
                        KochavaTracker.sendEventWithTwoPairs("normal_page","picture_view_page","text","interaction","click")

                        bottomLayout?.visibility = View.GONE
                        bottomLayout2?.visibility = View.VISIBLE
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {


            }

            override fun onTabReselected(tab: TabLayout.Tab?) {


            }
        })

        viewPager = findViewById(R.id.watch_viewpager)

        // The fragments are created only once per activity instance; all page data reaches them
        // through their fields, never through arguments.
        if (photoFragment == null) {
            photoFragment = PhotoFragment()
        }
        if (textFragment == null) {
            textFragment = TextFragment()
        }

        photoFragment?.bitmap = currentBitmap
        textFragment?.bitmap = currentBitmap
        textFragment?.fileMessage = currentFile
        textFragment?.directoryMessage = currentDirectory

        // The list order sets the pager positions: 0 is the photo, 1 the text, matching the titles
        // and the tab listener's cases.
        fragments?.add(photoFragment!!)
        fragments?.add(textFragment!!)

        titles?.add("PHOTO")
        titles?.add("TEXT")

        // The adapter reads the shared lists, so entries added after this point change the page
        // count.
        viewPager?.adapter = object : FragmentPagerAdapter(
            supportFragmentManager,
            FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT
        ) {
            override fun getCount(): Int {
                return fragments?.size!!
            }

            override fun getItem(position: Int): Fragment {
                return fragments?.get(position)!!
            }

            override fun getPageTitle(position: Int): CharSequence? {
                return titles?.get(position)
            }


        }

        tabLayout?.setupWithViewPager(viewPager)

        btnBack = findViewById(R.id.btn_back)
        btnBack?.setOnClickListener {
            KochavaTracker.sendEventWithTwoPairs("normal_page","picture_view_page","back","interaction","click")
            onBackPressed()
        }

        btnShare = findViewById(R.id.btn_share)
        btnShare?.setOnClickListener {
            // In this dialog the cancel action shares the bitmap as an image and the ok action
            // shares it as a PDF, as the tracking labels show.
            val builder = ConfirmDialog.Builder(this@WatchActivity)
            builder.setCancelAction(Action0 {
                KochavaTracker.sendEventWithTwoPairs("normal_page","picture_view_page","share","image","click")

                ShareHelper.shareImage(
                    this,
                    "This is my photo",
                    "",
                    currentBitmap!!
                )
            })
            builder.setOkAction(Action0 {
                KochavaTracker.sendEventWithTwoPairs("normal_page","picture_view_page","share","pdf","click")

                // The PDF is built from the preview bitmap with a name derived from the file name;
                // when conversion returns null the action stops without sharing.
                val file = PdfChangeUtil.changeToPdf(this, currentBitmap!!, ResultActivity.getPdfName(currentFile!!.name)) ?: return@Action0
                ShareHelper.sharePdf(
                    this,
                    "This is my pdf",
                    "",
                    file
                )
            })
            val dialog = builder.build()
            dialog.show()

        }

        btnRename = findViewById(R.id.btn_rename)

        btnAlbum = findViewById(R.id.btn_album)

        btnDelete = findViewById(R.id.btn_delete)


        btnEdit = findViewById(R.id.btn_edit)


        btnRename?.setOnClickListener({
            KochavaTracker.sendEventWithTwoPairs("normal_page","picture_view_page","rename","interaction","click")

            renameLauncher.launch(StringPair("Input new name:", currentFile?.name))
        })

        // Exports the stored file rather than the preview bitmap, offering the same image/PDF
        // choice as share.
        btnAlbum?.setOnClickListener {
            val filePathList = arrayListOf<String>()
            filePathList.add(currentFile?.absolutePath.toString())

            val builder = ConfirmDialog.Builder(this@WatchActivity)
            builder.setCancelAction(Action0 {
                KochavaTracker.sendEventWithTwoPairs("normal_page","picture_view_page","share","image","click")

                // Below Android Q the file goes to the share sheet; from Q on it goes to
                // SaveImageContract, whose result shows the toast.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    ShareHelper.shareFiles(this, filePathList)
                } else
                    imageLauncher.launch(File(filePathList[0]))
            })
            builder.setOkAction(Action0 {
                KochavaTracker.sendEventWithTwoPairs("normal_page","picture_view_page","share","pdf","click")

                val pdfs = arrayListOf<String>()
                filePathList.forEach { filePath ->
                    var bitmap = BitmapFactory.decodeFile(filePath)
                    // Each PDF is named from the file name plus the path's index, for example
                    // "Scan" and index 0 give "Scan0"; one failed conversion drops the whole
                    // export.
                    val pdf = PdfChangeUtil.changeToPdf(
                        this,
                        bitmap!!,
                        currentFile!!.name + filePathList.indexOf(filePath)
                    ) ?: return@Action0
                    pdfs.add(pdf.absolutePath)
                }

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    ShareHelper.shareFiles(this, pdfs)
                } else
                    pdfLauncher.launch(File(pdfs[0]))
            })
            val dialog = builder.build()
            dialog.show()
        }

        // Deletion needs confirmation; Cancel, or dismissing the dialog, does nothing.
        btnDelete?.setOnClickListener {
            val dialog = AlertDialog.Builder(this)
                .setMessage("Are you sure delete file?")
                .setPositiveButton("Delete") { _, _ ->
                    // 要删除的文件
                    val files = arrayListOf<FileMessage>()
                    // MessageRepository.deleteFiles takes a list, so the single page is wrapped in
                    // one.
                    files.add(currentFile!!)
                    KochavaTracker.sendEventWithTwoPairs("normal_page","picture_view_page","delete","interaction","click")

                    // 利用MessageRepository的功能
                    MessageRepository.deleteFiles(files)
                    showToast("delete success")
                    EventBus.getDefault()
                        .post(FileMessageWrapperCopy(currentFile))
                    EventBus.getDefault()
                        .post(DirectoryMessageWrapper(currentDirectory))
                    finish()
                }
                .setNegativeButton("Cancel", null)
                .setCancelable(true)
                .create()
            dialog.window?.setLayout(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
            dialog.show()
            // The buttons are recoloured after show because AlertDialog creates its buttons only
            // when it is shown; before that getButton returns null.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK)
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK)
        }

        btnEdit?.setOnClickListener {
            KochavaTracker.sendEventWithTwoPairs("normal_page","picture_view_page","edit","interaction","click")


            // Hands the current folder and file to the picture editor with no bitmap; both !!
            // throw if the statics were lost.
            PictureProcessActivity.start(
                this,
                currentDirectory!!,
                currentFile!!,
                null
            )
        }

        titleView = findViewById(R.id.title)
        titleView?.text = currentText
    }


    override fun getLayoutId(): Int = R.layout.activity_watch

    /**
     * Sends the stored file to SavePdfContract; the success toast comes from pdfLauncher's
     * callback.
     */
    private fun savePdf() {
        val path = arrayListOf<String>()
        path.add(currentFile?.absolutePath.toString())

        pdfLauncher.launch(File(path[0]))
    }

    /**
     * Same flow as savePdf, but through SaveImageContract and imageLauncher.
     */
    private fun saveImage() {
        val path = arrayListOf<String>()
        path.add(currentFile?.absolutePath.toString())
        imageLauncher.launch(File(path[0]))
    }


    /**
     * A FileMessageWrapper event, unlike the Copy variant posted here, closes the page; the
     * isDestroyed check skips finish on an instance already torn down.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun deleteFileEvent(event: FileMessageWrapper?) {
        if (!this.isDestroyed) {
            finish()
        }
    }

    /**
     * Runs for every FileMessageWrapperCopy, including this activity's own rename, save and delete
     * posts; it re-decodes the image from currentFile, so the !! throws if the statics were
     * cleared.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCreateFileEvent(updateFileEvent: FileMessageWrapperCopy) {
        // Decoding again from disk picks up a picture that another screen, such as the editor,
        // wrote back to the same path.
        currentBitmap = ImageUtil.decodeSampledBitmap(currentFile!!.absolutePath)
        photoFragment?.bitmap = currentBitmap
        textFragment?.bitmap = currentBitmap
        textFragment?.fileMessage = currentFile
        // Repeats initView's rule: no text means grey, unclickable copy and save buttons; any
        // text, even empty, enables them.
        if (currentFile?.text == null) {
            copyIcon?.setImageResource(R.drawable.copy_gray)
            saveIcon?.setImageResource(R.drawable.save_gray)
            copyText?.setTextColor(Color.GRAY)
            saveText?.setTextColor(Color.GRAY)
            btnCopy?.isClickable = false
            btnSave?.isClickable = false
        } else {
            copyIcon?.setImageResource(R.drawable.copy_red)
            saveIcon?.setImageResource(R.drawable.save_red)
            copyText?.setTextColor(resources.getColor(R.color.toolBarTabUnselected))
            saveText?.setTextColor(resources.getColor(R.color.toolBarTabUnselected))
            btnCopy?.isClickable = true
            btnSave?.isClickable = true
        }

    }

    /**
     * Unregistering first means no event can reach this activity once its views are gone.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Each return to the foreground marks this page as MainActivity's pending source and clears
     * ScanActivity.scanAction.
     */
    override fun onResume() {
        super.onResume()
        MainActivity.pendingSource = "WatchActivity"
        ScanActivity.scanAction = ""
    }
}
