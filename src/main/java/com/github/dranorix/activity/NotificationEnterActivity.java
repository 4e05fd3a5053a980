package com.github.dranorix.activity;

import android.app.Activity;
import android.os.Bundle;

import com.github.dranorix.beans.ResponseFestival;

import app.strings.StringPool;
import app.support.util.FestivalUtils;

/** Opened by a festival notice (NoticeNotifier): opens the festival it carries, then closes. */
public class NotificationEnterActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ResponseFestival festival = (ResponseFestival) getIntent().getSerializableExtra(StringPool.getString(-11114505952674L));
        if (festival != null) {
            FestivalUtils.openFestival(this, festival);
        }
        finish();
    }
}
