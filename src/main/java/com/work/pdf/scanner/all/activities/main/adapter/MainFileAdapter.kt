/*
 * Binds file beans to rows. A bean with isAdd set becomes an add button that runs addAction, and
 * the rest show a thumbnail, name and edit-mode checkbox. Selection is kept in each bean's
 * isChoose and restored on every bind. Holders are reused between add and file rows, so each
 * branch sets root, root_file and root_add visibility itself. In edit mode a tap flips the
 * checkbox, which updates isChoose and calls checkListener. Otherwise taps and long presses go to
 * clickListener and longClickListener.
 */
package com.work.pdf.scanner.all.activities.main.adapter

import app.util3.ImageUtil
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.common.statistics.utils.action.Action0
import com.common.statistics.utils.action.Action1
import com.work.pdf.scanner.all.R
import com.work.pdf.scanner.all.activities.main.beans.AdapterMainFileBeans
import java.io.File

class MainFileAdapter(data: MutableList<AdapterMainFileBeans>, addAction: Action0?) :
    BaseQuickAdapter<AdapterMainFileBeans, BaseViewHolder>(R.layout.item_main_file, data) {
    var longClickListener: Action1<AdapterMainFileBeans>? = null
    var clickListener: Action1<AdapterMainFileBeans>? = null
    var checkListener: Action1<AdapterMainFileBeans>? = null
    var editMode = false
    /**
     * Kept so the add button's handler can reach it; when null, that button does nothing.
     */
    val addAction = addAction
    override fun convert(holder: BaseViewHolder, item: AdapterMainFileBeans) {
        val checkBox = holder.getView<CheckBox>(R.id.cb_check)
        // Detached before restoring isChecked, so the old item's listener can't write this state
        // into the previous bean.
        checkBox.setOnCheckedChangeListener(null)
        checkBox.isChecked = item.isChoose
        if (item.isAdd) {
            // The add entry shows only the add button, and is hidden in edit mode
            holder.setGone(R.id.root_file, true)
            holder.setGone(R.id.root_add, false)
            holder.getView<View>(R.id.root_add).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (addAction != null) {
                        addAction!!.call()
                    }
                }
            })
            if (editMode) {
                holder.setGone(R.id.root, true)
            } else {
                holder.setGone(R.id.root, false)
            }
        } else {
            if (item.fileMessage != null) {
                // Undoes any hiding left over from an add entry or edit mode that this recycled
                // holder last showed.
                holder.setGone(R.id.root_file, false)
                holder.setGone(R.id.root_add, true)
                holder.setGone(R.id.root, false)
                val imageView = holder.getView<ImageView>(R.id.iv_icon)
                // The file's own path is decoded as its thumbnail.
                val bitmap = ImageUtil.decodeSampledBitmap(item.fileMessage!!.absolutePath)
                if (item.fileMessage == null || TextUtils.isEmpty(item.fileMessage?.absolutePath) || !File(
                        item.fileMessage!!.absolutePath
                    ).exists()
                ) {
                    Glide.with(context).load(R.mipmap.ic_icon).error(R.mipmap.ic_icon)
                        .into(imageView)
                } else {
                    Glide.with(context).load(bitmap).error(R.mipmap.ic_icon).into(imageView)
                }
                // Falls back to an empty title so a recycled row never shows the previous name.
                if (item.fileMessage != null && !TextUtils.isEmpty(item.fileMessage?.name)) {
                    holder.setText(R.id.tv_title, item.fileMessage?.name)
                } else {
                    holder.setText(R.id.tv_title, "")
                }
                if (editMode) {
                    checkBox.visibility = View.VISIBLE
                } else {
                    checkBox.visibility = View.GONE
                }
                checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
                    item.isChoose = isChecked
                    if (checkListener != null) {
                        checkListener!!.call(item)
                    }
                }
                holder.getView<View>(R.id.root).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (editMode) {
                            // Toggling fires the checkbox listener above, so selection and
                            // checkListener share one path.
                            checkBox.isChecked = !checkBox.isChecked
                        } else {
                            if (null != clickListener) {
                                clickListener!!.call(item)
                            }
                        }
                    }
                })
                holder.getView<View>(R.id.root)
                    .setOnLongClickListener(object : View.OnLongClickListener {
                        override fun onLongClick(v: View?): Boolean {
                            if (editMode) {
                                // Returning false leaves the press unconsumed, so the tap on
                                // release toggles the checkbox instead.
                                return false
                            } else {
                                if (longClickListener != null) {
                                    longClickListener!!.call(item)
                                }
                            }
                            return true
                        }
                    })
            }
        }
    }
}
