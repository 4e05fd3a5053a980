package com.work.pdf.scanner.all.uiutils.adad;

import app.util3.LanguageHelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.work.pdf.scanner.all.App;

/**
 * Activity that finishes itself almost as soon as it is created, and sets no content view of its
 * own.
 */
public class StepDayResultActivity extends Activity {
    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers pass a non-Activity context, such as the application
     * context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, StepDayResultActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate so the new language is in place while the activity sets
        // itself up.
        LanguageHelper.applyLanguage(this);
        super.onCreate(savedInstanceState);
        // Closes itself right after being shown
        App.postDelayedOnMain(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 5L);
    }
}
