/*
 * Lets the user pick an OCR language for a bitmap and then opens OcrActivity with the code mapped
 * to that language. initView reads a JSON array of languages from assets and fills App.cache with
 * name-to-code pairs. It shows six common languages first and appends the rest when the next
 * button is pressed. The bitmap is passed through the static OcrActivity.lastBitmap, not the
 * intent, and every launch below dereferences it with !!. Non-premium users are sent to the
 * subscribe page with App.languageApplied set, and onResume then shows the free-use dialog or
 * closes the activity, depending on shared flags.
 */
package com.work.pdf.scanner.all.activities.ocr

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.tracking.kochava.KochavaTracker
import app.util3.PrefsHelper as PreferenceHelper
import app.util3.SubscribeNavigator
import com.common.statistics.utils.action.Action0
import com.google.android.material.internal.ContextUtils
import com.google.gson.Gson
import com.work.pdf.scanner.all.App
import com.work.pdf.scanner.all.R
import com.work.pdf.scanner.all.activities.common.BaseActivity
import com.work.pdf.scanner.all.activities.common.contract.CropImageContract
import com.work.pdf.scanner.all.activities.process.PictureProcessActivity
import com.work.pdf.scanner.all.activities.scan.ScanActivity
import com.work.pdf.scanner.all.activities.subscribe.TheNumberOfFreeDialog
import com.work.pdf.scanner.all.activities.watch.TextFragment
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import org.json.JSONArray

class OcrLangChooseActivity : BaseActivity() {
    private var backButton: ImageView? = null
    private var cameraButton: ImageView? = null
    private var languageRecyclerView: RecyclerView? = null
    var languageAdapter: LanguageAdapter? = null
    private var languagesJson: String? = null
    private var freeDialog: TheNumberOfFreeDialog? = null
    var nextButton: AppCompatButton? = null
    var selectedLanguage: String = "English"

    /**
     * A crop result replaces the shared bitmap that later OCR launches read.
     */
    private var cropImage = registerForActivityResult(CropImageContract(this)) {
        OcrActivity.lastBitmap = it
    }


    /**
     * Lines are joined with no separator, so line breaks are dropped. On an IOException the error
     * is printed and whatever was read so far is returned, which may be an empty string. A null
     * fileName throws at the !!.
     */
    fun readAssetText(fileName: String?, context: Context): String {
        val stringBuilder = StringBuilder()
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(
                InputStreamReader(context.assets.open(fileName!!))
            )
            var line: String?
            while ((reader.readLine().also { line = it }) != null) {
                stringBuilder.append(line)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                reader?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return stringBuilder.toString()
    }

    @SuppressLint("RestrictedApi")
    override fun initView() {
        // Cleared here so that onResume shows the free dialog only after a subscribe path has set
        // it again.
        App.languageApplied = false
        val mFreeDialogBuilder = TheNumberOfFreeDialog.Builder(
            this,
            TheNumberOfFreeDialog.FreeDialogPage.OCR
        )
        mFreeDialogBuilder.setPositiveAction(Action0 {

        })
        // Starts OCR only while the stored "number_of_can_use_ocr" count is above zero. An unset
        // count reads as 5. The count is not decremented here.
        mFreeDialogBuilder.setNegativeAction(Action0 {
            if (PreferenceHelper.getInstance()
                    .getInt("number_of_can_use_ocr", 5) > 0
            ) {
                OcrActivity.Companion.start(this, OcrActivity.lastBitmap!!, App.cache.get(selectedLanguage).toString())
            }
        })
        // Non-premium users go to the subscribe page with the flags set that onResume and other
        // screens check. Premium users go straight to OCR.
        mFreeDialogBuilder.setCancelAction(Action0 {
            if (!App.isPremiumUser()) {
                App.processName = "OcrLangChooseActivity"
                App.startupDone = true
                App.languageApplied = true
                SubscribeNavigator.openSubscribePage(ContextUtils.getActivity(this), false)
            } else {
                OcrActivity.Companion.start(this, OcrActivity.lastBitmap!!, App.cache.get(selectedLanguage).toString())
            }
        })
        freeDialog = mFreeDialogBuilder.create()


        backButton = findViewById(R.id.back_button)
        cameraButton = findViewById(R.id.camera_button)
        val backButton = backButton
        if (backButton != null) {
            backButton.setOnClickListener {
                finish()
            }
        }

        languagesJson = readAssetText("languages.json", this)

        // JSONArray throws a JSONException when the text is not a JSON array, including the empty
        // string returned by a failed asset read.
        val root = JSONArray(languagesJson)

        root.get(0).toString()

        val gson = Gson()

        val list = ArrayList<String>()
        val languageList: MutableList<String> = ArrayList()
        for (index in 0 until root.length()) {
            // Each element becomes a LanguageBean. Its name is both the cache key and the entry
            // shown in the list, and its code is the value looked up when OCR starts.
            val languageBean = gson.fromJson(root.get(index).toString(), LanguageBean::class.java)
            App.cache.put(languageBean.name, languageBean.code)
            languageList.add(languageBean.name)
        }

        // The most common languages are listed first; the rest are appended on demand
        val selectedLanguages: MutableList<String> = ArrayList(languageList.size)
        // Each priority name is moved from languageList to selectedLanguages. The result is
        // English, Portuguese, French, Indonesian, Spanish, German at the top, with the remaining
        // names left in languageList for the next button.
        languageList.indexOf("English")?.let { languageList[it] }?.let { selectedLanguages.add(it) }
        languageList.remove("English")

        languageList.indexOf("Portuguese")?.let { languageList[it] }?.let { selectedLanguages.add(it) }
        languageList.remove("Portuguese")

        languageList.indexOf("French")?.let { languageList[it] }?.let { selectedLanguages.add(it) }
        languageList.remove("French")

        languageList.indexOf("Indonesian")?.let { languageList[it] }?.let { selectedLanguages.add(it) }
        languageList.remove("Indonesian")

        languageList.indexOf("Spanish")?.let { languageList[it] }?.let { selectedLanguages.add(it) }
        languageList.remove("Spanish")

        languageList.indexOf("German")?.let { languageList[it] }?.let { selectedLanguages.add(it) }
        languageList.remove("German")


        // The adapter is given selectedLanguages itself, so the later addAll plus
        // notifyDataSetChanged grows the shown list.
        languageAdapter = LanguageAdapter(
            this, R.layout.ocr_language_list_item, selectedLanguages
        )

        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        languageRecyclerView = findViewById<RecyclerView?>(R.id.language_recyclerview)
        languageRecyclerView?.layoutManager = layoutManager
        languageRecyclerView?.adapter = languageAdapter

        languageAdapter?.setOnItemClickListener { adapter, view, position ->
            val code = App.cache.get("" + selectedLanguages[position])
            // Only the name is kept. It is turned into a code through App.cache at launch time,
            // e.g. choosing "French" passes App.cache.get("French").toString().
            selectedLanguage = selectedLanguages[position]
            adapter.notifyDataSetChanged()
        }

        // Logs the chosen language first. Non-premium users then get the subscribe page and, on
        // return, the free dialog via onResume. Premium users start OCR immediately.
        cameraButton?.setOnClickListener(View.OnClickListener {
            KochavaTracker.sendEventWithTwoPairs(
                "normal_page",
                "language_choice_page", selectedLanguage, "interaction", "click"
            )
            if (!App.isPremiumUser()) {
                KochavaTracker.sendEventWithTwoPairs(
                    "normal_page",
                    "process_page", "next", "interaction", "click"
                )
                App.languageApplied = true
                SubscribeNavigator.openSubscribePage(ContextUtils.getActivity(this), false)
            } else {
                OcrActivity.Companion.start(this, OcrActivity.lastBitmap!!, App.cache.get(selectedLanguage).toString())
            }
        })

        nextButton = findViewById(R.id.next_button)
        nextButton?.setOnClickListener(View.OnClickListener {
            // Appends every name not already promoted, then hides the button so the names cannot
            // be appended twice.
            selectedLanguages.addAll(languageList)
            languageAdapter?.notifyDataSetChanged()
            nextButton?.setVisibility(View.GONE)
        })
    }

    override fun getLayoutId(): Int = R.layout.activity_ocr_language_choose

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // finish() does not end this method. The checks below still run, so the dialog can still
        // be shown while the activity is finishing.
        if (App.initialized) {
            finish()
        }
        // Shown only after a subscribe path set languageApplied and the user is still not premium.
        if (!App.isPremiumUser() && App.languageApplied) {
            freeDialog!!.show()
        }

        // Either shared marker string closes this screen so the user is not returned to the
        // language choice.
        if (ScanActivity.scanAction.equals("outfromOcrChooseAndClickSave")) {
            finish();
        } else if (TextFragment.pendingAction.equals("outfromOcrChooseAndClickSave")) {
            finish();
        }

        // The safe call and the == true comparison treat a null pendingAction as no match.
        if (PictureProcessActivity.pendingAction?.equals("ocr2") == true) {
            finish()
        }
    }

    companion object {
        /**
         * The bitmap must be stored before startActivity, because initView and its click handlers
         * read lastBitmap rather than intent extras.
         */
        fun start(context: Context, bitmap: Bitmap) {
            val intent = Intent(context, OcrLangChooseActivity::class.java)
            OcrActivity.lastBitmap = bitmap
            context.startActivity(intent)
        }
    }
}
