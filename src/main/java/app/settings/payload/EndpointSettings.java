/*
 * Contract for an endpoint's URI, whether it can be used, and whether it is enabled.
 */
package app.settings.payload;

import android.net.Uri;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

@AnyThread
public interface EndpointSettings {
    @NonNull
    Uri getUri();

    boolean isUsable();

    boolean isEnabled();
}
