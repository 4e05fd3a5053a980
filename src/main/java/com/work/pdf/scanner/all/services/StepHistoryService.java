package com.work.pdf.scanner.all.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import app.notify2.PersistentNotifier;
import app.stats.ServiceStarter;

/**
 * Kept running for paid-install users: each start registers the keep-alive notification, which
 * PersistentNotifier limits to once every 10 seconds.
 */
public class StepHistoryService extends Service {
    private final PersistentNotifier notifier = new PersistentNotifier();

    public static void ensureServiceRunning(Context context) {
        ServiceStarter.startService(context, StepHistoryService.class.getName());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        notifier.register(this);
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
