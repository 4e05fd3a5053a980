package com.work.pdf.scanner.all.activities.common

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.util3.LanguageHelper

/**
 * Base of the app's screens: applies the chosen language, sets the content from getCustomView,
 * getLayoutId or setView (the first that gives one), then calls initView.
 */
open class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LanguageHelper.applyLanguage(this)
        val customView = getCustomView()
        if (customView != null) {
            setContentView(customView)
        } else {
            val layoutId = if (getLayoutId() != 0) getLayoutId() else setView()
            if (layoutId != 0) {
                setContentView(layoutId)
            }
        }
        initView()
    }

    open fun getLayoutId(): Int = 0

    open fun setView(): Int = 0

    open fun getCustomView(): View? = null

    open fun initView() {}
}
