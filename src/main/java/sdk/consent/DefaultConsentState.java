/*
 * Consent state made of a ready flag, a JSON array of mode names and a host JSON object. create
 * stores the copy() results of both JSON inputs, while the public constructor keeps the given
 * references. hasMode looks a name up in the array. toJsonObject and toString expose all three
 * parts under the keys ready, modes and host.
 */
package sdk.consent;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import app.json.value.JsonArray;
import app.json.value.JsonArrayValue;
import app.json.value.JsonObjectWrapper;
import app.json.value.JsonStore;

/**
 * Consent state backed by a ready flag, a list of consented modes and host data.
 */
@AnyThread
public final class DefaultConsentState implements ConsentState
{
    private final boolean enabled;

    @NonNull
    private final JsonArrayValue modes;

    @NonNull
    private final JsonStore host;

    public DefaultConsentState(final boolean enabled, @NonNull final JsonArrayValue modes,
                               @NonNull final JsonStore host) {
        this.enabled = enabled;
        this.modes = modes;
        this.host = host;
    }

    @NonNull
    public static ConsentState create(final boolean enabled, @NonNull final JsonArrayValue modes,
                                      @NonNull final JsonStore host) {
        return new DefaultConsentState(enabled, modes.copy(), host.copy());
    }

    @NonNull
    public static ConsentState createDefault() {
        // Not ready, with an empty modes array and an empty host object.
        return new DefaultConsentState(false, JsonArray.empty(), JsonObjectWrapper.createEmpty());
    }

    @Override
    public boolean hasMode(@NonNull final String mode) {
        // Answers false for a null name despite the annotation, instead of passing it on to
        // contains.
        if (mode == null) {
            return false;
        }
        return modes.contains(mode);
    }

    @Override
    public boolean isReady() {
        return enabled;
    }

    @NonNull
    public JsonStore toJsonObject() {
        final JsonStore json = JsonObjectWrapper.createEmpty();
        // The keys are ready, modes and host. toString returns this object's string form, so
        // printing a state shows all three parts.
        json.putBoolean("ready", enabled);
        json.putJsonArray("modes", modes);
        json.putJsonObject("host", host);
        return json;
    }

    @Override
    @NonNull
    public String toString() {
        return toJsonObject().toString();
    }
}
