/*
 * Handles a broadcast that carries an install referrer string. handleReferrer marks the user as
 * bought or not by matching that string against three configured values. It stores the raw string
 * under one of two preference keys, then calls StatTools.uploadData8Hours and
 * SubscribeNavigator.checkBuyChannel. When a stored flag is set and a stored time falls on today,
 * it also sends one of five timing events chosen by elapsed seconds, then saves a boolean false.
 * Any exception stops the remaining steps.
 */
package com.work.pdf.scanner.all.broadcasts;

import app.stats.PrefsStore;
import app.util3.SubscribeNavigator;
import app.tracking.kochava.KochavaTracker;
import app.util3.PrefsHelper;
import app.util3.AppLog;

import app.strings.StringTable;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;

import com.common.core.utils.CoreUtils;
import com.common.statistics.utils.StatTools;
import com.common.statistics.utils.UserManager;

/**
 * google安装来源 referrer 接收器
 *
 */
public class VendingInstallReferrerReceiver extends BroadcastReceiver {

    static {
        StringTable.decodeString(-8791876433977479908L);
        StringTable.decodeString(-8791876592891269860L);
        StringTable.decodeString(-8791876631545975524L);
        StringTable.decodeString(-8791877048157803236L);
        StringTable.decodeString(-8791877189891724004L);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        handleReferrer(context, intent, true);
    }


    public void handleReferrer(Context context, Intent intent, boolean checkDateAndCategory) {
        // A missing intent or action ends the call before anything is stored.
        if (intent == null || intent.getAction() == null) {
            return;
        }
        try {
            // A null extra takes the not-bought branch and is still saved below.
            String referrerString = intent.getStringExtra(StringTable.decodeString(-8791874475472392932L));
            // The first value must match exactly; the other two need only occur somewhere inside
            // the referrer.
            if (referrerString != null && ((referrerString.equals(CoreUtils.getString(StringTable.decodeString(-8791874514127098596L)))
                    || referrerString.contains(CoreUtils.getString(StringTable.decodeString(-8791874930738926308L)))
                    || referrerString.contains(CoreUtils.getString(StringTable.decodeString(-8791875072472847076L)))
            ))) {
                PrefsStore.getInstance().putBoolean(PrefsStore.buyUserKey, true);
                UserManager.getInstance().saveBuyUserChannel(StringTable.decodeString(-8791875214206767844L));
            } else {
                // This branch leaves PrefsStore.buyUserKey as it was, so a true saved by an
                // earlier call stays.
                UserManager.getInstance().setIsBuyUser(false);
                UserManager.getInstance().saveBuyUserChannel(StringTable.decodeString(-8791875248566506212L));
            }

            // checkDateAndCategory is used only to pick the key; onReceive always passes true.
            if (checkDateAndCategory) {
                PrefsHelper.getInstance().saveString(StringTable.decodeString(-8791875278631277284L), referrerString);
            } else {
                PrefsHelper.getInstance().saveString(StringTable.decodeString(-8791875377415525092L), referrerString);
            }

            StatTools.uploadData8Hours(context);

            SubscribeNavigator.checkBuyChannel();


            // The stored time defaults to 0, which is not today, so without a time saved earlier
            // this block is skipped.
            if (PrefsHelper.getInstance().getBoolean(StringTable.decodeString(-8791875433250099940L), true)
                    && DateUtils.isToday(PrefsHelper.getInstance().getLong(StringTable.decodeString(-8791875532034347748L), 0))) {
                // 上报距记录时间经过的秒数
                long seconds = (int) ((System.currentTimeMillis() - PrefsHelper.getInstance().getLong(StringTable.decodeString(-8791875678063235812L), 0)) / 1000);
                AppLog.error(StringTable.decodeString(-8791875824092123876L), StringTable.decodeString(-8791875845566960356L) + seconds + StringTable.decodeString(-8791875914286437092L));
                // Buckets are under 4, 4 to 5, 6 to 7, 8 to 9, and 10 or more seconds. A time
                // 7,500 ms ago gives 7500 / 1000 = 7 after truncation, which sends the third
                // event.
                if (seconds < 4) {
                    KochavaTracker.sendEventWithPair(StringTable.decodeString(-8791875927171338980L),
                            StringTable.decodeString(-8791875970121011940L), StringTable.decodeString(-8791876000185783012L));
                } else if (seconds < 6) {
                    KochavaTracker.sendEventWithPair(StringTable.decodeString(-8791876008775717604L),
                            StringTable.decodeString(-8791876051725390564L), StringTable.decodeString(-8791876081790161636L));
                } else if (seconds < 8) {
                    KochavaTracker.sendEventWithPair(StringTable.decodeString(-8791876090380096228L),
                            StringTable.decodeString(-8791876133329769188L), StringTable.decodeString(-8791876163394540260L));
                } else if (seconds < 10) {
                    KochavaTracker.sendEventWithPair(StringTable.decodeString(-8791876171984474852L),
                            StringTable.decodeString(-8791876214934147812L), StringTable.decodeString(-8791876244998918884L));
                } else {
                    KochavaTracker.sendEventWithPair(StringTable.decodeString(-8791876253588853476L),
                            StringTable.decodeString(-8791876296538526436L), StringTable.decodeString(-8791876326603297508L));
                }
                PrefsHelper.getInstance().saveBoolean(StringTable.decodeString(-8791876335193232100L), false);
            }

        } catch (Exception e) {
            // The exception is only printed; steps after the failing call are skipped, so an error
            // in uploadData8Hours skips the channel check and the timing event.
            e.printStackTrace();
        }
    }
}
