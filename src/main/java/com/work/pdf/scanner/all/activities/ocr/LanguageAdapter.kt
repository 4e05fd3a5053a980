package com.work.pdf.scanner.all.activities.ocr

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.work.pdf.scanner.all.R

/**
 * The language list of OcrLangChooseActivity: each row shows a language's name, and the mark
 * shows on the language the screen has selected.
 */
class LanguageAdapter(private val owner: Context, layoutId: Int, data: MutableList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(layoutId, data) {

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.language_name, item)
        holder.setGone(R.id.language_selected, (owner as? OcrLangChooseActivity)?.selectedLanguage != item)
    }
}
