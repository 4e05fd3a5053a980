package com.work.pdf.scanner.all.activities.common;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.util3.LanguageHelper;

/**
 * Base of the app's screens: applies the chosen language, sets the content from getCustomView,
 * getLayoutId or setView (the first that gives one), then calls initView.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LanguageHelper.applyLanguage(this);
        View customView = getCustomView();
        if (customView != null) {
            setContentView(customView);
        } else {
            int layoutId = getLayoutId() != 0 ? getLayoutId() : setView();
            if (layoutId != 0) {
                setContentView(layoutId);
            }
        }
        initView();
    }

    public int getLayoutId() {
        return 0;
    }

    public int setView() {
        return 0;
    }

    @Nullable
    public View getCustomView() {
        return null;
    }

    public void initView() {
    }
}
