/*
 * Store backed by one SharedPreferences instance. Writes go through apply(), and reads fetch the
 * raw value from getAll() and convert it with JsonUtils; JSON outcomes round-trip as their string
 * form. Listeners live in a list, and the first addListener registers this object with the
 * preferences. After that, each change is fanned out to a snapshot of the listeners on the
 * runner's background task. Every store and listener method is synchronized on the instance, so
 * reads, writes and listener changes do not interleave.
 */
package app.prefs.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import app.json.value.JsonStore;
import app.task.dispatch.TaskExecutor;
import app.util2.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides a channel through which to persist data in a backing {@link SharedPreferences}
 * instance.
 */
@AnyThread
public final class PrefsStore implements Store, SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Ordered, duplicate-free list of listeners, guarded by the instance lock within this class.
     */
    @NonNull
    public final List<StoreListener> listeners = new ArrayList<>();
    @NonNull
    public final SharedPreferences preferences;
    @NonNull
    public final TaskExecutor runner;
    /**
     * Set by the first addListener and never cleared by this class, so registration with the
     * preferences happens at most once per instance.
     */
    public volatile boolean registered = false;

    /**
     * Creates an instance.
     *
     * @param preferences The sharedPreferences
     */
    @WorkerThread
    public PrefsStore(@NonNull SharedPreferences preferences, @NonNull TaskExecutor runner) {
        this.preferences = preferences;
        this.runner = runner;
    }

    @NonNull
    @WorkerThread
    public static Store createDefault(@NonNull Context context, @NonNull TaskExecutor runner) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return new PrefsStore(preferences, runner);
    }

    @NonNull
    @WorkerThread
    public static Store createNamed(@NonNull Context context, @NonNull TaskExecutor runner, @NonNull String name) {
        final SharedPreferences preferences = context.getSharedPreferences(name,
                Context.MODE_PRIVATE);
        return new PrefsStore(preferences, runner);
    }

    @Override
    public final synchronized void addListener(@NonNull final StoreListener listener) {
        // Removing first keeps each listener only once and moves a re-added one to the end, so it
        // is notified last.
        listeners.remove(listener);
        listeners.add(listener);

        // Register with the preferences lazily, when the first listener is added.
        if (!registered) {
            preferences.registerOnSharedPreferenceChangeListener(this);
            registered = true;
        }
    }

    @Override
    public final synchronized void putLong(@NonNull String key, long value) {
        // apply() updates the in-memory preferences at once and writes to disk asynchronously,
        // returning without waiting.
        preferences.edit().putLong(key, value).apply();
    }

    @Override
    public final synchronized void putString(@NonNull String key, @NonNull String value) {
        preferences.edit().putString(key, value).apply();
    }

    @Override
    @Nullable
    public final synchronized Long getLong(@NonNull String key, @Nullable Long defaultValue) {
        // Reading through getAll() hands a value stored under any type to JsonUtils for
        // conversion, instead of a typed getter throwing on a type mismatch.
        return JsonUtils.getLong(preferences.getAll().get(key), defaultValue);
    }

    @Override
    @Nullable
    public final synchronized JsonStore getOutcome(@NonNull String key, boolean jsonSupported) {
        // A missing key passes null into toJsonStore, which decides the result and how
        // jsonSupported is applied.
        return JsonUtils.toJsonStore(JsonUtils.getString(preferences.getAll().get(key), null), jsonSupported);
    }

    @Override
    public final synchronized void putOutcome(@NonNull String key, @NonNull final JsonStore serialization) {
        // Stored as the store's string form under the key, so getOutcome can read it back with the
        // same key.
        final String value = serialization.toString();
        preferences.edit().putString(key, value).apply();
    }

    @Override
    @Nullable
    public final synchronized String getString(@NonNull String key, @Nullable String defaultValue) {
        return JsonUtils.getString(preferences.getAll().get(key), defaultValue);
    }

    @Override
    public final synchronized void onSharedPreferenceChanged(
            @NonNull SharedPreferences preferences,
            @NonNull final String key
    ) {
        // Copied under the lock, so the background task iterates a fixed list even if addListener
        // runs meanwhile.
        final List<StoreListener> snapshot = new ArrayList<>(listeners);
        if (snapshot.isEmpty()) {
            return;
        }

        // Listeners run on the runner's background task rather than on the thread that delivered
        // the change, and they receive this store, not the raw preferences.
        runner.postToBackground(new Runnable() {
            @Override
            public final void run() {
                for (final StoreListener listener : snapshot) {
                    listener.onChanged(PrefsStore.this, key);
                }
            }
        });
    }

}
