/*
 * Binds a mutable list of FilterBean into item_filter rows, loading each icon with Glide and
 * giving the row at selectedPosition a colored background. For users who are not premium, rows at
 * list index 5 and beyond show the noask badge, and a tap on them opens the subscribe page instead
 * of selecting. A tap on an allowed row logs an event, moves selectedPosition, passes the bean to
 * the optional callback and redraws every row.
 */
package com.work.pdf.scanner.all.activities.process.adapter

import app.util3.SubscribeNavigator
import app.tracking.kochava.KochavaTracker as EventTracker
import com.bumptech.glide.Glide

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.common.statistics.utils.action.Action1
import com.work.pdf.scanner.all.App
import com.work.pdf.scanner.all.R
import com.work.pdf.scanner.all.activities.process.beans.FilterBean

class FilterAdapter(
    var activity: Activity,
    data: MutableList<FilterBean>,
    val callback: Action1<FilterBean>?
) : BaseQuickAdapter<FilterBean, BaseViewHolder>(R.layout.item_filter, data) {

    /**
     * Starts at 0, so the first filter is highlighted before any tap; only a permitted click
     * changes it.
     */
    var selectedPosition: Int = 0;

    override fun convert(holder: BaseViewHolder, item: FilterBean) {
        val iv = holder.getView<ImageView>(R.id.iv_filter)
        val noask = holder.getView<ImageView>(R.id.noask)
        holder.setText(R.id.tvTitle, item.name)
        Glide.with(context).load(item.iconResNormal).placeholder(R.mipmap.default_image).into(iv)
        if(!App.isPremiumUser()){
            // Index above 4 keeps the first five filters (indexes 0 to 4) free; the sixth, at
            // index 5, shows the badge.
            if(getItemIndex(item) > 4){
                noask.visibility = View.VISIBLE
            }else{
                noask.visibility = View.GONE
            }
        }else{
            noask.visibility = View.GONE
        }
        // Both branches set the same icon; only the background marks the selected row.
        if (selectedPosition == holder.layoutPosition) {
            iv.setBackgroundColor(Color.parseColor("#ff59a9ff"))
            iv.setImageResource(item.iconResNormal)
        } else {
            iv.setBackgroundColor(Color.TRANSPARENT)
            iv.setImageResource(item.iconResNormal)
        }
        holder.getView<View>(R.id.lin).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if(!App.isPremiumUser()) {
                    if (getItemIndex(item) > 4) {
                        SubscribeNavigator.openSubscribePage(activity, false)
                        return
                    }
                }
                EventTracker.sendEventWithTwoPairs(
                    "normal_page",
                    "process_page",
                    item.name,
                    "interaction",
                    "click"
                )
                selectedPosition = holder.layoutPosition
                callback?.call(item)
                // A full refresh is needed so the previously highlighted row rebinds and loses its
                // background.
                notifyDataSetChanged()
            }
        })
    }

    protected fun getItemIndex(bean: FilterBean?): Int {
        return getItemPosition(bean)
    }


}
