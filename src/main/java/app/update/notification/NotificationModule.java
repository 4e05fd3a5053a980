package app.update.notification;

import app.update.service.Provider;
import splitinstall.internal.SplitConfigHelper;

import android.content.Context;

/** Provides the split-config helper of the app's context to the asset pack manager. */
public final class NotificationModule {

    public static Provider<SplitConfigHelper> provideNotification(Provider<Context> contextProvider) {
        return () -> new SplitConfigHelper(contextProvider.get());
    }
}
