/*
 * Shows a settings screen with one language row that flips the stored "is_english_in_settings"
 * preference and mirrors it in a checkbox, plus a back button that finishes the activity.
 */
package com.work.pdf.scanner.all.activities.settings;

import app.util3.PrefsHelper;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.work.pdf.scanner.all.R;
import com.work.pdf.scanner.all.activities.common.BaseActivity;

public class SettingsActivity extends BaseActivity {

    public ImageView backButton;
    public View languageRow;
    public CheckBox englishCheckBox;
    /**
     * Read once when the activity object is constructed, so the checkbox state set at the end of
     * initView reflects the preference at creation time.
     */
    public boolean isEnglish = PrefsHelper.getInstance().getBoolean("is_english_in_settings", true);

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    public void initView() {
        languageRow = findViewById(R.id.settings_language_row);
        englishCheckBox = (CheckBox) findViewById(R.id.checkbox_english);
        backButton = (ImageView) findViewById(R.id.back_image_button);

        languageRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-reads the preference before each toggle rather than trusting the field, so
                // the flip is based on the stored value: stored true becomes false and the box
                // unchecks, and the reverse.
                isEnglish = PrefsHelper.getInstance().getBoolean("is_english_in_settings", true);
                if (isEnglish) {
                    PrefsHelper.getInstance().saveBoolean("is_english_in_settings", false);
                    englishCheckBox.setChecked(false);
                } else {
                    PrefsHelper.getInstance().saveBoolean("is_english_in_settings", true);
                    englishCheckBox.setChecked(true);
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        if (isEnglish) {
            englishCheckBox.setChecked(true);
        } else {
            englishCheckBox.setChecked(false);
        }
    }
}
