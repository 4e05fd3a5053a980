/*
 * Opens SelectedActivity for the user to choose a directory and returns the DirectoryMessage that
 * the screen puts in the "KEY_DIRECTORY_MESSAGE" extra.
 */
package com.work.pdf.scanner.all.activities.common.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.work.pdf.scanner.all.activities.selected.SelectedActivity
import com.work.pdf.scanner.all.greendao.DirectoryMessage

class SelectedDirectoryContract(context: Context) : ActivityResultContract<Void?, DirectoryMessage?>() {
    override fun createIntent(context: Context, input: Void?): Intent {
        val intent = Intent(context, SelectedActivity::class.java)
        return intent
    }

    /**
     * The is-check means that a missing extra, or one of another type, gives null instead of a
     * ClassCastException; the extra is then read a second time for the cast.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): DirectoryMessage? {
        return if (intent != null && resultCode == Activity.RESULT_OK && intent.getSerializableExtra("KEY_DIRECTORY_MESSAGE") is DirectoryMessage) {
            intent.getSerializableExtra("KEY_DIRECTORY_MESSAGE") as DirectoryMessage
        } else null
    }

}
