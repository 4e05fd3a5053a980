/*
 * Loads consent data on the IO queue and serves it afterwards. AsyncInitializer's constructor
 * starts a task that calls initialize, which opens the stores and reads the saved config and
 * privacy string into fields. Every getter and setter first blocks in waitUntilReady until that
 * load has finished, then reads or writes the fields under this object's monitor. The setters also
 * write the new value back to the profile store.
 */
package consent.store;

import app.prefs.store.PrefsStore;
import app.prefs.store.Store;
import app.session.storage.EntryQueue;
import app.session.storage.ObservableQueue;
import app.settings.payload.ConsentConfig;
import app.settings.payload.RemoteSettings;
import app.task.dispatch.TaskExecutor;
import startup.ready.AsyncInitializer;
import startup.ready.CompletionListener;

import android.content.Context;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

@AnyThread
public final class ConsentStoreImpl
        extends AsyncInitializer
        implements ConsentStore {

    @NonNull
    public static ConsentStore create(
            @NonNull final Context context,
            @NonNull final TaskExecutor taskExecutor,
            @NonNull final CompletionListener listener) {
        return new ConsentStoreImpl(context, taskExecutor, listener);
    }

    // No initializers: they would run after the super constructor has started initialize on
    // the IO queue and could wipe what it already set.
    @Nullable public Store profileStore;
    @Nullable public Store defaultStore;
    @Nullable public EntryQueue auditQueue;
    @Nullable public ConsentConfig config;
    @Nullable public String usPrivacyString;

    public ConsentStoreImpl(
            @NonNull final Context context,
            @NonNull final TaskExecutor taskExecutor,
            @NonNull final CompletionListener listener) {
        super(context, taskExecutor, listener);
    }

    @WorkerThread
    @Override
    public final void initialize() {
        profileStore = PrefsStore.createNamed(context, taskFactory, "com.kochava.consent.consent.profile");
        defaultStore = PrefsStore.createDefault(context, taskFactory);
        auditQueue = ObservableQueue.create(context, taskFactory, "com.kochava.consent.consent.profile.auditqueue", 100);

        long version = profileStore.getLong("version", 1L);
        // The stored version is read and then set to 1 on every load.
        profileStore.putLong("version", 1L);

        // config_response and us_privacy_string are the same keys that setConfig and
        // setUsPrivacyString write, so a saved value is read back on the next load.
        config = RemoteSettings.fromJson(profileStore.getOutcome("config_response", true));
        usPrivacyString = profileStore.getString("us_privacy_string", "");
    }

    @NonNull
    @Override
    public ConsentConfig getConfig() {
        // Blocks with no timeout until initialize has returned. The latch count-down after
        // initialize makes the fields it set visible here.
        waitUntilReady();
        synchronized (this) {
            return config;
        }
    }

    @NonNull
    @Override
    public String getUsPrivacyString() {
        waitUntilReady();
        synchronized (this) {
            return usPrivacyString;
        }
    }

    @NonNull
    @Override
    public EntryQueue getAuditQueue() {
        waitUntilReady();
        synchronized (this) {
            return auditQueue;
        }
    }

    @NonNull
    @Override
    public Store getDefaultStore() {
        waitUntilReady();
        synchronized (this) {
            return defaultStore;
        }
    }

    @Override
    public void setUsPrivacyString(@NonNull String status) {
        waitUntilReady();
        synchronized (this) {
            // The field update and the persist call share one synchronized block, so concurrent
            // setters cannot interleave them.
            usPrivacyString = status;
            profileStore.putString("us_privacy_string", status);
        }
    }

    @Override
    public void setConfig(@NonNull final ConsentConfig newConfig) {
        waitUntilReady();
        synchronized (this) {
            config = newConfig;
            profileStore.putOutcome("config_response", newConfig.toJson());
        }
    }
}
