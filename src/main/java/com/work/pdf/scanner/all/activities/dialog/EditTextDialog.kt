/*
 * Shows a title and an editable text inside a dialog-styled activity, and returns the confirmed
 * text as the "KEY_INPUT" extra with RESULT_OK. Empty input keeps the dialog open and shows a
 * toast, while Cancel finishes with RESULT_CANCELED. The public properties read and write the same
 * private view fields that initView fills.
 */
package com.work.pdf.scanner.all.activities.dialog

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.ui.helpers.showSoftKeyboard
import app.ui.helpers.showToast
import com.work.pdf.scanner.all.R
import com.work.pdf.scanner.all.activities.common.BaseActivity

class EditTextDialog : BaseActivity() {
    override fun initView() {
        // Missing extras fall back to an empty string, so titleText and inputText are never null
        // once these two assignments have run.
        titleText = if (intent != null && intent.getStringExtra("KEY_TITLE") != null) {
            intent.getStringExtra("KEY_TITLE")
        } else {
            ""
        }
        inputText = if (intent != null && intent.getStringExtra("KEY_INPUT") != null) {
            intent.getStringExtra("KEY_INPUT")
        } else {
            ""
        }
        titleView = findViewById(R.id.edittext_dialog_title)
        inputEdit = findViewById(R.id.edittext_dialog_input)
        _btnCancel = findViewById(R.id.edittext_dialog_btn_cancel)
        _btnSure = findViewById(R.id.edittext_dialog_btn_sure)
        titleView?.text = titleText
        // The !! cannot fail here because inputText was set just above, but inputEdit is null if
        // the layout has no such view.
        inputEdit?.setText(inputText!!)
        _btnCancel?.setOnClickListener {
            setResult(RESULT_CANCELED)
            finish()
        }
        _btnSure?.setOnClickListener {
            // inputEditText reads inputEdit, so this checks the field itself; input made only of
            // spaces is not empty and is accepted.
            if (TextUtils.isEmpty(inputEditText!!.getText().toString())) {
                showToast("Input name, Please!")
            } else {
                val intent = Intent()
                // This key matches the one that EditTextDialogContract.parseResult reads.
                intent.putExtra("KEY_INPUT", inputEditText!!.getText().toString())
                setResult(RESULT_OK, intent)
                finish()
            }
        }
        // Throws if the layout has no input view, because of the !!.
        showSoftKeyboard(inputEdit!!)
    }

    /**
     * Each of these three properties reads and writes a private field that initView fills, so
     * assigning one replaces the view that the click handlers use.
     */
    var btnCancel: View?
        get() = _btnCancel
        set(_btnCancel) {
            this._btnCancel = _btnCancel
        }
    var btnSure: View?
        get() = _btnSure
        set(_btnSure) {
            this._btnSure = _btnSure
        }
    var inputEditText: EditText?
        get() = inputEdit
        set(inputEdit) {
            this.inputEdit = inputEdit
        }

    private var titleView: TextView? = null
    private var inputEdit: EditText? = null
    private var _btnCancel: View? = null
    private var _btnSure: View? = null
    private var inputText: String? = null
    private var titleText: String? = null
    override fun setView(): Int {
        return R.layout.dialog_edittext
    }
}
