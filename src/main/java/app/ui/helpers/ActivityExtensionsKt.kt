package app.ui.helpers

import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import app.util3.PermissionChecker
import android.Manifest
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import com.common.statistics.utils.action.Action0
import com.work.pdf.scanner.all.activities.common.BaseActivity

/**
 * Runs the callback at once when write storage, read storage and camera are all granted; otherwise
 * it asks for all three and runs the callback only when every one is granted.
 */
fun BaseActivity.askPermission(callback: Action0?) {
    if (PermissionChecker.isGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
        PermissionChecker.isGranted(this, Manifest.permission.READ_EXTERNAL_STORAGE) &&
        PermissionChecker.isGranted(this, Manifest.permission.CAMERA)
    ) {
        callback?.call()
        return
    }
    val requester = XXPermissions.with(this)
    val permissions = mutableListOf<String>(*arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA))

    requester.permission(permissions)
    requester.request(object : OnPermissionCallback {
        override fun onDenied(deniedList: MutableList<String>, permanentlyDenied: Boolean) {
            // On permanent denial the user is told, the denied list goes to startPermissionActivity, and the
            // activity finishes, so the callback never runs.
            if (permanentlyDenied) {
                Toast.makeText(this@askPermission, "You have to grant permissions! Grant them from app settings please.", Toast.LENGTH_LONG).show()
                XXPermissions.startPermissionActivity(this@askPermission, deniedList)
                finish()
            } else {
                // Denied without "don't ask again": ask once more
                askPermission(callback)
            }
        }

        override fun onGranted(grantedList: MutableList<String>?, isAllGranted: Boolean) {
            if (isAllGranted) {
                callback?.call()
                return
            }
            if (grantedList == null) {
                return
            }
            for (it in grantedList) {
            }
        }
    })
}

/**
 * Sets the state on the view and recursively on every descendant; a view that is not a group
 * changes only itself.
 */
fun BaseActivity.setViewEnabled(view: View, enabled: Boolean) {
    view.isEnabled = enabled //or disable
    if (view is ViewGroup) {
        val vg = view
        for (i in 0 until vg.childCount) {
            val child = vg.getChildAt(i)
            setViewEnabled(child, enabled)
        }
    }
}

fun BaseActivity.showToast(text: String) {
    Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
}

fun BaseActivity.showSoftKeyboard(view: View) {
    // Any failure is only logged, so the caller never sees an exception.
    try {
        // The keyboard is requested only when the view actually took focus.
        if (view.requestFocus()) {
            val imm =
                getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    } catch (ex: Exception) {
        ex.printStackTrace()
    }
}
