package app.ui.subscribe;

import android.app.Activity;
import android.app.Dialog;

import com.common.statistics.utils.action.Action0;
import com.work.pdf.scanner.all.R;

/**
 * The subscribe page's exit dialog: "continue" keeps the user on the page, "close" runs the
 * page's close action.
 */
public class SubscribeDialog extends Dialog {

    private Action0 closeAction;

    private SubscribeDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.dialog_subscribe_exit);
        setCancelable(false);
        findViewById(R.id.subscribe_exit_continue).setOnClickListener(v -> dismiss());
        findViewById(R.id.subscribe_exit_close).setOnClickListener(v -> {
            if (closeAction != null) {
                closeAction.call();
            }
        });
    }

    public static class Builder {
        private final Activity activity;
        private Action0 closeAction;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setCloseAction(Action0 closeAction) {
            this.closeAction = closeAction;
            return this;
        }

        public SubscribeDialog build() {
            SubscribeDialog dialog = new SubscribeDialog(activity);
            dialog.closeAction = closeAction;
            return dialog;
        }
    }
}
