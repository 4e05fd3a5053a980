package com.work.pdf.scanner.all.activities.feedback;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.work.pdf.scanner.all.R;
import com.work.pdf.scanner.all.activities.common.BaseActivity;

/**
 * Opened from the rate prompt: the user writes what to improve and sends it with an app of
 * their choice.
 */
public class FeedBackActivity extends BaseActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, FeedBackActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initView() {
        EditText input = findViewById(R.id.et_feedback);
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        findViewById(R.id.btn_send).setOnClickListener(v -> {
            String text = input.getText().toString();
            if (TextUtils.isEmpty(text)) return;
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " " + getString(R.string.feedback))
                    .putExtra(Intent.EXTRA_TEXT, text);
            startActivity(Intent.createChooser(send, getString(R.string.feedback)));
            finish();
        });
    }
}
