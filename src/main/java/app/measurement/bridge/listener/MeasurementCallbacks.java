/*
 * Declares the contract for reaching event results: registerListener ties an EventCallback to an
 * origin and returns a token, and publishEvent sends a named event with optional parameters.
 */
package app.measurement.bridge.listener;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.annotation.KeepForSdk;

public interface MeasurementCallbacks {

    @KeepForSdk
    interface EventCallback {
        @KeepForSdk
        void onResult(int resultCode, @Nullable Bundle result);
    }

    @KeepForSdk
    interface ListenerToken {
    }

    /**
     * May return null, so callers must check before keeping the token.
     */
    @Nullable
    @KeepForSdk
    ListenerToken registerListener(@NonNull String origin, @NonNull EventCallback callback);

    @KeepForSdk
    void publishEvent(@NonNull String origin, @NonNull String name, @Nullable Bundle params);
}
