/*
 * Opens the EditTextDialog screen with a title and a starting text, then hands back the text the
 * user confirmed, passed through the "KEY_INPUT" extra in both directions.
 */
package com.work.pdf.scanner.all.activities.common.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import app.ui.model.StringPair
import com.work.pdf.scanner.all.activities.dialog.EditTextDialog

class EditTextDialogContract(context: Context) : ActivityResultContract<StringPair, String?>() {
    override fun createIntent(context: Context, input: StringPair): Intent {
        val intent = Intent(context, EditTextDialog::class.java)
        intent.putExtra("KEY_TITLE", input.first)
        intent.putExtra("KEY_INPUT", input.second)
        return intent
    }

    /**
     * A cancelled dialog or a missing result intent both yield null, so callers can treat null as
     * "no new text".
     */
    override fun parseResult(resultCode: Int, intent: Intent?): String? {
        return if (intent != null && resultCode == Activity.RESULT_OK) {
            intent.getStringExtra("KEY_INPUT")
        } else null
    }
}
