package com.common.statistics.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells an activity when the user presses home, locks the screen or opens recent apps: the system
 * closes its dialogs for each and names the reason. Registered on creation; unregisterReceiver
 * ends it.
 */
public class HomeKeyDetect {

    public interface OnHomeKeyListener {
        void onHome();

        void onLock();

        void onRecentApps();
    }

    static final String REASON = "reason";

    public Activity activity;
    public OnHomeKeyListener listener;
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String reason = intent.getStringExtra(REASON);
            if (listener == null || reason == null) {
                return;
            }
            if ("homekey".equals(reason)) {
                listener.onHome();
            } else if ("lock".equals(reason)) {
                listener.onLock();
            } else if ("recentapps".equals(reason)) {
                listener.onRecentApps();
            }
        }
    };

    public HomeKeyDetect(Activity activity, OnHomeKeyListener listener) {
        this.activity = activity;
        this.listener = listener;
        activity.registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    public void unregisterReceiver() {
        try {
            activity.unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
