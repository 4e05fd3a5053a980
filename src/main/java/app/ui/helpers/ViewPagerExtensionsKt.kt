package app.ui.helpers

import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.work.pdf.scanner.all.activities.common.ViewPagerFragment

/**
 * Same recursive enable as the activity version: the view and all its descendants get the same
 * state.
 */
fun ViewPagerFragment.setViewEnabled(view: View, enabled: Boolean) {
    view.isEnabled = enabled //or disable
    if (view is ViewGroup) {
        val vg = view
        for (i in 0 until vg.childCount) {
            val child = vg.getChildAt(i)
            setViewEnabled(child, enabled)
        }
    }
}

fun ViewPagerFragment.showToast(text: String) {
    Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
}
