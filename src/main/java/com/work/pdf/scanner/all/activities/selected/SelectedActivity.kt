/*
 * Presents every stored directory as a pick list and returns the chosen one to the caller.
 * initView reads all DirectoryMessage records from DbManager, wraps each in
 * AdapterMainDirectoryBeans and shows them in a three-column grid through MainDirectoryAdapter. A
 * tap puts the tapped bean's directoryMessage into the result Intent under KEY_DIRECTORY_MESSAGE,
 * sets RESULT_OK and finishes, while the back button calls onBackPressed instead.
 */
package com.work.pdf.scanner.all.activities.selected

import app.db.service.DbManager

import android.app.Activity
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.common.statistics.utils.action.Action1
import com.work.pdf.scanner.all.R
import com.work.pdf.scanner.all.activities.common.BaseActivity
import com.work.pdf.scanner.all.activities.main.adapter.MainDirectoryAdapter
import com.work.pdf.scanner.all.activities.main.beans.AdapterMainDirectoryBeans

class SelectedActivity: BaseActivity() {
    private var recyclerView: RecyclerView? = null
    private var adapter: MainDirectoryAdapter? = null
    var btnBack: View? = null
    override fun initView() {
        recyclerView = findViewById(R.id.rv_main )
        btnBack = findViewById(R.id.btn_back)
        btnBack?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onBackPressed()
            }
        })

        var dataList = ArrayList<AdapterMainDirectoryBeans>()
        var dm = DbManager.getInstance()
         // The load runs synchronously on the UI thread while the view is built; with no stored
         // directories the grid is simply empty.
         var DirectoryList= dm.directoryMessageDao.loadAll()
        for (dd in DirectoryList) {
            val b = AdapterMainDirectoryBeans(dd);
            dataList.add(b);
        }
        adapter = MainDirectoryAdapter(dataList)
        adapter?.clickListener = (object : Action1<AdapterMainDirectoryBeans>{
            override fun call(beans: AdapterMainDirectoryBeans?) {
                var activity: Activity = this@SelectedActivity
                if (activity is SelectedActivity) {
                    val intent = Intent()
                    // The !! throws if the adapter ever passes null, and the caller must read the
                    // extra with this exact key.
                    intent.putExtra("KEY_DIRECTORY_MESSAGE", beans!!.directoryMessage)
                    activity.setResult(RESULT_OK, intent)
                    activity.finish()
                }
            }
        })
        recyclerView?.layoutManager = GridLayoutManager(this, 3)
        recyclerView?.adapter = adapter
        adapter?.notifyDataSetChanged()
    }

    override fun getLayoutId(): Int = R.layout.activity_selected
}
