/*
 * Callback told which key changed in which Store.
 */
package app.prefs.store;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

@AnyThread
public interface StoreListener {

    void onChanged(@NonNull Store store, @NonNull String key);
}
