/*
 * Shows a full-width dialog whose positive and negative buttons run actions held on the Builder
 * that created it. The create method passes the Builder itself as config. Both click handlers read
 * the actions from it at click time and hand them the dialog.
 */
package app.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.common.statistics.utils.action.Action1
import com.work.pdf.scanner.all.R

/**
 * Dialog with two buttons that run the actions set on its [Builder].
 */
class AdActionDialog(context: Context, val config: Builder) : Dialog(context, R.style.DialogTheme) {

    class Builder(val context: Context) {
        var positiveAction: Action1<AdActionDialog>? = null
        var negativeAction: Action1<AdActionDialog>? = null

        fun create(): AdActionDialog {
            return AdActionDialog(context, this)
        }
    }

    lateinit var positiveButton: View
    lateinit var negativeButton: View

    /**
     * The layout must be set before the lookups below, or findViewById returns null and the !!
     * throws.
     */
    init {
        super.setContentView(R.layout.dialog_ad_action)
        negativeButton = findViewById(R.id.negative_button)!!
        positiveButton = findViewById(R.id.positive_button)!!
        positiveButton.setOnClickListener { handlePositiveClick(this, it) }
        negativeButton.setOnClickListener { handleNegativeClick(this, it) }
        // -2 is WRAP_CONTENT, so the window spans the screen width and wraps its content height.
        val lp = window!!.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = -2
        window!!.attributes = lp
    }

    companion object {
        /**
         * Handle positive button click
         */
        fun handlePositiveClick(dialog: AdActionDialog, view: View) {
            // With no action set, the click does nothing, and neither handler dismisses the dialog
            // itself.
            val positiveAction = dialog.config.positiveAction
            positiveAction?.call(dialog)
        }

        /**
         * Handle negative button click
         */
        fun handleNegativeClick(dialog: AdActionDialog, view: View) {
            val negativeAction = dialog.config.negativeAction
            negativeAction?.call(dialog)
        }
    }
}
