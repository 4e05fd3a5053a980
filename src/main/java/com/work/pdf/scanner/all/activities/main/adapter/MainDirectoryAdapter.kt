/*
 * Binds each directory bean to a row showing its thumbnail, name, date and a checkbox that is
 * visible only in edit mode. Selection is stored in the bean's isChoose, so a recycled row gets it
 * back on each bind. Outside edit mode, taps and long presses go to clickListener and
 * longClickListener. In edit mode a tap flips the checkbox, whose listener updates isChoose and
 * calls checkListener. editMode is read at bind time for checkbox visibility, so a row reflects a
 * change only when it is rebound.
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
import com.common.statistics.utils.action.Action1
import com.work.pdf.scanner.all.R
import com.work.pdf.scanner.all.activities.main.beans.AdapterMainDirectoryBeans
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar

class MainDirectoryAdapter(data: MutableList<AdapterMainDirectoryBeans>) :
    BaseQuickAdapter<AdapterMainDirectoryBeans, BaseViewHolder>(R.layout.item_main_directory, data) {

    var longClickListener: Action1<AdapterMainDirectoryBeans>? = null
    var clickListener: Action1<AdapterMainDirectoryBeans>? = null
    var checkListener: Action1<AdapterMainDirectoryBeans>? = null
    var editMode = false

    override fun convert(holder: BaseViewHolder, item: AdapterMainDirectoryBeans) {
        val checkBox = holder.getView<CheckBox>(R.id.cb_check)
        // Clears the previous item's listener first. Otherwise setting isChecked below would write
        // this row's state into the old item and fire checkListener for it.
        checkBox.setOnCheckedChangeListener(null)
        checkBox.isChecked = item.isChoose
        val imageView = holder.getView<ImageView>(R.id.iv_directory_icon)
        val bitmap = ImageUtil.decodeSampledBitmap(item.directoryMessage.iconAbsolutePath)
        // A missing or empty path, or a file no longer on disk, shows the default icon.
        if (item.directoryMessage == null || TextUtils.isEmpty(item.directoryMessage.iconAbsolutePath) || !File(
                item.directoryMessage.iconAbsolutePath
            ).exists()
        ) {
            Glide.with(context).load(R.mipmap.ic_icon).error(R.mipmap.ic_icon)
                .into(imageView)
        } else {
            Glide.with(context).load(bitmap).error(R.mipmap.ic_icon).into(imageView)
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
        // Sets an empty title rather than skipping, so a recycled row never keeps the previous
        // item's name.
        if (!TextUtils.isEmpty(item.directoryMessage.name)) {
            holder.setText(R.id.tv_directory_title, item.directoryMessage.name)
        } else {
            holder.setText(R.id.tv_directory_title, "")
        }
        // Formats the stored millisecond time as a four-digit year, two-digit month and two-digit
        // day, in the device's default time zone.
        val dateFormat = SimpleDateFormat("yyyy/MM/dd")
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = item.directoryMessage.time
        val timeStr = dateFormat.format(calendar.time)
        holder.setText(R.id.tv_time, timeStr)
        holder.getView<View>(R.id.root).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (editMode) {
                    checkBox.isChecked = !checkBox.isChecked
                } else {
                    if (null != clickListener) {
                        clickListener!!.call(item)
                    }
                }
            }
        })
        holder.getView<View>(R.id.root).setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View?): Boolean {
                if (editMode) {
                    // Not consuming the press lets Android deliver a tap on release, so a long
                    // press in edit mode toggles the checkbox.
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
