/*
 * Shows each DirectoryMessage's name in tvTitle and forwards a tap on the lin row to the optional
 * callback.
 */
package com.work.pdf.scanner.all.activities.selected.adapter

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.common.statistics.utils.action.Action1
import com.work.pdf.scanner.all.R
import com.work.pdf.scanner.all.greendao.DirectoryMessage

class SelectedAdapter protected constructor() : BaseQuickAdapter<DirectoryMessage, BaseViewHolder>(
    0, null
) {
    var callback: Action1<DirectoryMessage>? = null
    override fun convert(holder: BaseViewHolder, item: DirectoryMessage) {
        val lin = holder.getView<View>(R.id.lin)
        lin.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // callback is read when the tap happens, so one assigned after binding still
                // receives it; while it is null the tap does nothing.
                if (null!=callback)
                    callback!!.call(item)
            }
        })
        holder.setText(R.id.tvTitle,item.name)
    }

}
