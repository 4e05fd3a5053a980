package com.github.dranorix.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.github.dranorix.beans.ResponseFestival;

/** The in-app page of a festival offer: its name and descriptions in its text colour. */
public class FestivalActivity extends Activity {

    public static final String KEY_FESTIVAL = "festival";

    public static void launch(Activity activity, ResponseFestival festival) {
        activity.startActivity(new Intent(activity, FestivalActivity.class).putExtra(KEY_FESTIVAL, festival));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ResponseFestival festival = (ResponseFestival) getIntent().getSerializableExtra(KEY_FESTIVAL);
        TextView textView = new TextView(this);
        textView.setPadding(48, 48, 48, 48);
        setContentView(textView);
        if (festival == null) return;
        textView.setText(festival.getFestivalName() + "\n" + festival.getFestivalYearDesc() + "\n" + festival.getFestivalMonthDesc());
        if (!TextUtils.isEmpty(festival.getFestivalTextColor())) {
            try {
                textView.setTextColor(Color.parseColor(festival.getFestivalTextColor()));
            } catch (IllegalArgumentException ignored) {
            }
        }
    }
}
