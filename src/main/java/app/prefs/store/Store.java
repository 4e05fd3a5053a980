/*
 * Key-value contract for long, string and serialized JSON outcome entries, with listeners told
 * which key changed. Getters take a default for missing keys, and putOutcome and getOutcome pair
 * under one key.
 */
package app.prefs.store;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.json.value.JsonStore;

/**
 * Provides a channel through which to persist data in a backing {@link SharedPreferences}
 * instance.
 */
@AnyThread
public interface Store {

    /**
     * Implementations may call listeners on another thread, as PrefsStore does.
     */
    void addListener(@NonNull StoreListener listener);

    void putLong(@NonNull String key, long value);

    void putString(@NonNull String key, @NonNull String value);

    @Nullable
    Long getLong(@NonNull String key, @Nullable Long defaultValue);

    @Nullable
    JsonStore getOutcome(@NonNull String key, boolean jsonSupported);

    void putOutcome(@NonNull String key, @NonNull final JsonStore serialization);

    @Nullable
    String getString(@NonNull String key, @Nullable String defaultValue);

}
