/*
 * Declares blocking read and write access to persisted consent data: the consent config, US
 * privacy string, audit queue and default store, with isLoaded inherited from Loadable.
 */
package consent.store;

import app.prefs.store.Store;
import app.session.storage.EntryQueue;
import app.settings.payload.ConsentConfig;
import startup.ready.Loadable;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

/**
 * <h1>{@link ConsentStore}</h1>
 * <p>
 * Consent flow persistent data.
 */
@AnyThread
public interface ConsentStore
        extends Loadable {

    @NonNull
    ConsentConfig getConfig();

    @NonNull
    String getUsPrivacyString();

    @NonNull
    EntryQueue getAuditQueue();

    @NonNull
    Store getDefaultStore();

    void setUsPrivacyString(@NonNull String status);

    void setConfig(@NonNull ConsentConfig newConfig);
}
