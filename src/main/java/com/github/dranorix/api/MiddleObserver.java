/*
 * Handles one specific broadcast action by updating a pooled config flag, clearing the festival
 * map when a stored timestamp differs from TimeUtils.currentTime(), and then trying to post a
 * festival notification. onReceive calls both public methods in that order. showFestivalNotice
 * goes through a chain of early returns: debug mode, same timestamp, no current festival, switch
 * set to 0, and user-type mismatch. Only when all of these pass does it write a host log entry,
 * show the notice through NoticeNotifier and store the current time. State is shared through
 * ConfigStore, FestivalUtils and HostManager.
 */
package com.github.dranorix.api;

import app.host.config.HostManager;
import lib.common.core.base.shared.utils.TimeUtils;
import app.support.util.FestivalUtils;
import app.support.util.LogUtils;
import app.support.util.NoticeNotifier;
import app.support.util.ConfigStore;

import app.strings.StringPool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.github.dranorix.beans.ResponseFestival;

import java.util.HashMap;

public class MiddleObserver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent is dropped before getAction is called.
        if (intent == null) return;
        String action = intent.getAction();
        // Any other action falls through without touching config or notifications.
        if (action.equals(StringPool.get(-4401472069026L))) {
            if (HostManager.getInstance().getHostConfig().isDebug()) {
                ConfigStore.getInstance().putInt(StringPool.get(-4680644943266L), 1);
                LogUtils.logDebug(StringPool.get(-5144501411234L));
            } else {
                // Outside debug, this reads an int under one pooled key, with default 0 when
                // absent. Only a value of exactly 1 causes 2 to be written under another pooled
                // key; every value is logged.
                int cacheFestivalType = ConfigStore.getInstance().getInt(StringPool.get(-5088666836386L), 0);
                if (cacheFestivalType == 1) {
                    ConfigStore.getInstance().putInt(StringPool.get(-5002767490466L), 2);
                }
                LogUtils.logDebug(StringPool.get(-5054307098018L) + cacheFestivalType);
            }
            // The reset runs before the notice attempt on every matching broadcast, in both debug
            // and release.
            resetDailyRecord();
            showFestivalNotice();
        }
    }

    public final void showFestivalNotice() {
        if (HostManager.getInstance().getHostConfig().isDebug()) {
            LogUtils.logDebug(StringPool.get(-5698552192418L));
            return;
        }
        long lastNoticeTime = ConfigStore.getInstance().getLong(StringPool.get(-5638422650274L), 0L);
        long currentTime = TimeUtils.currentTime();
        // Only exact equality with TimeUtils.currentTime() stops here. Any difference, including
        // the 0 default on first run, lets the checks continue.
        if (lastNoticeTime == currentTime) {
            LogUtils.logDebug(StringPool.get(-5513868598690L));
            return;
        }
        ResponseFestival festival = FestivalUtils.getCurrentFestival();
        if (festival == null) {
            LogUtils.logDebug(StringPool.get(-5573998140834L));
            return;
        }
        if (festival.getFestivalNoticeSwitch() == 0) {
            LogUtils.logDebug(StringPool.get(-5939070360994L));
            return;
        }
        if (!FestivalUtils.matchesUserType(festival)) {
            LogUtils.logDebug(StringPool.get(-6042149576098L));
            return;
        }
        HostManager.getInstance().getHostInfo().saveLog(StringPool.get(-6003494870434L), StringPool.get(-5793041472930L), StringPool.get(-5900415655330L) + festival.getFestivalName(), StringPool.get(-5866055916962L), StringPool.get(-6226833169826L));
        new NoticeNotifier(HostManager.getInstance().getContext()).showNotification(festival);
        // This is written only after the notification was shown, so any earlier return leaves the
        // previous stored value untouched.
        ConfigStore.getInstance().putLong(StringPool.get(-6192473431458L), TimeUtils.currentTime());
    }

    public final void resetDailyRecord() {
        long lastTime = ConfigStore.getInstance().getLong(StringPool.get(-5423674285474L), 0L);
        long currentTime = TimeUtils.currentTime();
        // On first run the stored value is 0, so the map is replaced by an empty HashMap unless
        // currentTime() itself returns 0.
        if (currentTime == lastTime) return;
        FestivalUtils.saveMap(new HashMap<>());
        ConfigStore.getInstance().putLong(StringPool.get(-5286235332002L), TimeUtils.currentTime());
    }
}
