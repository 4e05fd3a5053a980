package app.ui.dialog2;

import android.app.Dialog;
import android.content.Context;

import com.common.statistics.utils.action.Action0;
import com.work.pdf.scanner.all.R;

/**
 * Asks whether to hand the pages on as images or as a PDF: the "Image" button runs the cancel
 * action, the "PDF" button the ok action; either closes the dialog first.
 */
public class ConfirmDialog extends Dialog {

    public static class Builder {
        private final Context context;
        private Action0 cancelAction;
        private Action0 okAction;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelAction(Action0 cancelAction) {
            this.cancelAction = cancelAction;
            return this;
        }

        public Builder setOkAction(Action0 okAction) {
            this.okAction = okAction;
            return this;
        }

        public ConfirmDialog build() {
            return new ConfirmDialog(context, this);
        }
    }

    public ConfirmDialog(Context context, Builder builder) {
        super(context);
        setContentView(R.layout.dialog_confirm);
        findViewById(R.id.btn_confirm_image).setOnClickListener(v -> run(builder.cancelAction));
        findViewById(R.id.btn_confirm_pdf).setOnClickListener(v -> run(builder.okAction));
    }

    private void run(Action0 action) {
        dismiss();
        if (action != null) {
            action.call();
        }
    }
}
