/*
 * Shows a dialog with the stored count of free uses for OCR or signing, built through a Builder
 * that holds the page and three optional callbacks. Each time the dialog starts, initViews reads
 * the count from preferences (default 5) and picks the texts and the OK-button label from it. The
 * OK tap calls the negative callback when the count is above zero and the cancel callback
 * otherwise. Close and back call the positive callback. Every path writes App.languageApplied and
 * App.startupDone, which are set to true only on OK with a count of zero.
 */
package com.work.pdf.scanner.all.activities.subscribe;

import app.util3.TouchScaleListener;
import app.util3.PrefsHelper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.common.statistics.utils.action.Action0;
import com.work.pdf.scanner.all.App;

import com.work.pdf.scanner.all.R;

public class TheNumberOfFreeDialog extends Dialog {

    public enum FreeDialogPage {
        OCR, Sign
    }

    /**
     * Keeps the page and callbacks that the dialog reads, through the static getters, at the
     * moment each button is pressed.
     */
    public static final class Builder {
        public FreeDialogPage page;
        public Action0 positiveAction;
        public Action0 negativeAction;
        public Action0 cancelAction;
        public Activity activity;

        public Builder(Activity activity, FreeDialogPage page) {
            this.activity = activity;
            this.page = page;
        }

        public static FreeDialogPage getPage(Builder config) {
            return config.page;
        }

        public static Action0 getPositiveAction(Builder config) {
            return config.positiveAction;
        }

        public static Action0 getNegativeAction(Builder config) {
            return config.negativeAction;
        }

        public static Action0 getCancelAction(Builder config) {
            return config.cancelAction;
        }

        public Builder setPositiveAction(Action0 action) {
            this.positiveAction = action;
            return this;
        }

        public Builder setNegativeAction(Action0 action) {
            this.negativeAction = action;
            return this;
        }

        public Builder setCancelAction(Action0 action) {
            this.cancelAction = action;
            return this;
        }

        /**
         * The builder passes itself to the dialog, so callbacks set after create are still seen
         * when a button is clicked.
         */
        public TheNumberOfFreeDialog create() {
            TheNumberOfFreeDialog theNumberOfFreeDialog = new TheNumberOfFreeDialog(activity, this);
            return theNumberOfFreeDialog;
        }
    }


    public TextView remainingText, usedText, okButton;
    public View actionView;

    public TextView titleText;
    public TextView descriptionText;

    public ImageView closeButton;
    public Builder pageConfig;
    public Activity ownerActivity;

    public TheNumberOfFreeDialog(@NonNull Activity activity, Builder pageConfig) {
        super(activity, R.style.CustomDialog);
        this.pageConfig = pageConfig;
        this.ownerActivity = activity;

        // The title feature has to be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_the_number_of_free);

        WindowManager manager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Makes the dialog window span the full width while its height follows the content.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onBackPressed() {
        // Back clears both flags. It calls the positive callback when one is set and otherwise
        // just dismisses, so on that path the callback has to close the dialog itself.
        App.languageApplied = false;
        App.startupDone = false;


        if (Builder.getPositiveAction(pageConfig) != null) {
            Builder.getPositiveAction(pageConfig).call();
        } else {
            dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Binding in onStart re-reads the stored count each time the dialog is shown again.
        initViews(this.ownerActivity, pageConfig);
    }

    private void onPositiveClick(Builder config, View view) {

        // The dialog is dismissed whichever callback runs; a missing callback is simply skipped.
        if (usedCount > 0) {
            App.languageApplied = false;
            App.startupDone = false;

            if (Builder.getNegativeAction(config) != null) {
                Builder.getNegativeAction(config).call();
            }
        } else {
            App.languageApplied = true;
            App.startupDone = true;

            if (Builder.getCancelAction(config) != null) {

                Builder.getCancelAction(config).call();
            }
        }
        dismiss();


    }

    /**
     * Close behaves like back but always dismisses after the positive callback.
     */
    private void onNegativeClick(Builder config, View view) {
        App.languageApplied = false;
        App.startupDone = false;
        if (Builder.getPositiveAction(config) != null) {
            Builder.getPositiveAction(config).call();
        }
        dismiss();

    }

    /**
     * Holds the value read from the per-page preference key. It stays 0 if the page is neither OCR
     * nor Sign.
     */
    public int usedCount = 0;

    public final void initViews(Activity activity, Builder config) {
        remainingText = findViewById(R.id.tv_used_number);
        usedText = findViewById(R.id.tv_times_left);
        okButton = findViewById(R.id.tv_price_2);
        actionView = findViewById(R.id.tv_price);

        titleText = findViewById(R.id.text1);
        descriptionText = findViewById(R.id.text2);
        closeButton = findViewById(R.id.closeDialog);

        if (Builder.getPage(config) == FreeDialogPage.OCR) {
            // A count that was never stored counts as 5.
            usedCount = PrefsHelper.getInstance().getInt("number_of_can_use_ocr", 5);
        } else {
            if (Builder.getPage(config) == FreeDialogPage.Sign) {
                usedCount = PrefsHelper.getInstance().getInt("number_of_can_use_sign", 5);
            }
        }

        // A count above zero offers to watch an ad; zero or less hides nothing and shows the
        // used-up title with a plan offer instead.
        if (usedCount > 0) {
            //还剩
            titleText.setVisibility(View.GONE);
            descriptionText.setText(R.string.watch_an_ad_to_sign);
            okButton.setText(R.string.have_a_look);
        } else {
            //免费次数用完
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(R.string.free_times_used_up);
            descriptionText.setText(R.string.your_free_times_are_over);
            okButton.setText(R.string.get_a_plan);

        }

        usedText.setText("X" + usedCount);
        // The two labels show the count and 5 minus the count, e.g. a stored 3 shows X3 in
        // tv_times_left and X2 in tv_used_number.
        remainingText.setText(String.format("X%s", (5 - usedCount)));
        okButton.setOnTouchListener(new TouchScaleListener());
        // The listeners are set again on every onStart, which replaces the earlier ones instead of
        // adding to them.
        okButton.setOnClickListener(view -> onPositiveClick(config, view));

        closeButton.setOnTouchListener(new TouchScaleListener());

        closeButton.setOnClickListener(view -> onNegativeClick(config, view));


    }
}
