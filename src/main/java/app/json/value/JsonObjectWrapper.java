package app.json.value;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

import app.util2.JsonUtils;

/**
 * Wraps an org.json JSONObject without copying it. Interface methods synchronize on this wrapper,
 * but the public jsonObject field, getNative, getRaw and putRaw all reach the same object without
 * taking that lock.
 */
@AnyThread
public final class JsonObjectWrapper implements JsonStore
{
    @NonNull public final JSONObject jsonObject;

    public JsonObjectWrapper(@NonNull final JSONObject newJsonObject) {
        this.jsonObject = newJsonObject;
    }

    /**
     * Wraps an existing {@link JSONObject}.
     * Does not copy.
     *
     * @param newJsonObject The native object
     * @return The instance of the object
     */
    @NonNull
    public static JsonStore wrap(@NonNull final JSONObject newJsonObject) {
        return new JsonObjectWrapper(newJsonObject);
    }

    /**
     * @return A new empty instance of the object
     */
    @NonNull
    public static JsonStore createEmpty() {
        return new JsonObjectWrapper(new JSONObject());
    }

    @Nullable
    public static JsonStore parse(@NonNull final String jsonString, final boolean allowEmpty) {
        try {
            return new JsonObjectWrapper(new JSONObject(jsonString));
        } catch (final Exception ignore) {
            // Any parse failure, including text that is not a JSON object, gives an empty object
            // when allowEmpty is set and null otherwise.
            return allowEmpty ? new JsonObjectWrapper(new JSONObject()) : null;
        }
    }

    /**
     * Attempts to parse the string as an instance of this object.
     * Returns an empty object if fails.
     *
     * @param jsonString The serialized string
     * @return The instance
     */
    @NonNull
    public static JsonStore parseOrEmpty(@NonNull final String jsonString) {
        return parse(jsonString, true);
    }

    @SuppressWarnings("deprecation")
    @Override
    public synchronized boolean putValue(@NonNull final String key, @NonNull final JsonValue value) {
        return putRaw(key, value.getValue());
    }

    @Override
    @NonNull
    public synchronized JsonStore copy() {
        // Copies by serializing and reparsing, so nested objects and arrays are not shared with
        // the original. If serialization fails, the copy is empty.
        return parseOrEmpty(jsonObject.toString());
    }

    @Override
    public synchronized boolean putLong(@NonNull final String key, final long value) {
        return putRaw(key, value);
    }

    @Override
    public synchronized boolean putString(@NonNull final String key, @NonNull final String value) {
        return putRaw(key, value);
    }

    @Override
    @NonNull
    public synchronized String toPrettyString() {
        try {
            // toString(int) can throw JSONException, and "{}" keeps the result non-null.
            return jsonObject.toString(2);
        } catch (final Exception ignore) {
            return "{}";
        }
    }

    @Override
    @Nullable
    public synchronized Long getLong(@NonNull final String key, @Nullable final Long defaultValue) {
        return JsonUtils.toLong(getRaw(key), defaultValue);
    }

    @Override
    @Nullable
    public synchronized JsonStore getJsonObject(@NonNull final String key, final boolean allowEmpty) {
        return JsonUtils.toJsonObject(getRaw(key), allowEmpty);
    }

    @Override
    public synchronized boolean putJsonObject(@NonNull final String key, @NonNull final JsonStore value) {
        return putRaw(key, value);
    }

    @Override
    @Nullable
    public synchronized JsonArrayValue getJsonArray(@NonNull final String key, final boolean allowEmpty) {
        return JsonUtils.toJsonArray(getRaw(key), allowEmpty);
    }

    @Override
    public synchronized boolean putJsonArray(@NonNull final String key, @NonNull final JsonArrayValue value) {
        return putRaw(key, value);
    }

    @Override
    @Nullable
    public synchronized Double getDouble(@NonNull final String key, @Nullable final Double defaultValue) {
        return JsonUtils.toDouble(getRaw(key), defaultValue);
    }

    @Override
    public synchronized boolean putInt(@NonNull final String key, final int value) {
        return putRaw(key, value);
    }

    @Override
    @NonNull
    public synchronized JSONObject getNative() {
        return jsonObject;
    }

    @Override
    @Nullable
    public synchronized Boolean getBoolean(@NonNull final String key, @Nullable final Boolean defaultValue) {
        return JsonUtils.toBoolean(getRaw(key), defaultValue);
    }

    @Override
    public synchronized boolean putBoolean(@NonNull final String key, final boolean value) {
        return putRaw(key, value);
    }

    @Override
    public synchronized boolean putNull(@NonNull final String key) {
        return putRaw(key, JsonValueImpl.NULL_VALUE);
    }

    @Override
    public synchronized boolean putDouble(@NonNull final String key, final double value) {
        return putRaw(key, value);
    }

    @Override
    @Nullable
    public synchronized Float getFloat(@NonNull final String key, @Nullable final Float defaultValue) {
        return JsonUtils.toFloat(getRaw(key), defaultValue);
    }

    @Override
    public synchronized boolean putFloat(@NonNull final String key, final float value) {
        return putRaw(key, value);
    }

    /**
     * Gets the raw object value from the key
     *
     * @param key The key to get from
     * @return The raw value
     */
    @Nullable
    public Object getRaw(@NonNull final String key) {
        // opt returns null only for an absent key. A stored JSON null comes back as
        // JSONObject.NULL and is passed on for conversion.
        final Object obj = jsonObject.opt(key);
        if (obj == null) {
            return null;
        } else {
            return JsonUtils.fromJsonCompatible(obj);
        }
    }

    @Override
    @Nullable
    public synchronized Integer getInt(@NonNull final String key, @Nullable final Integer defaultValue) {
        return JsonUtils.toInteger(getRaw(key), defaultValue);
    }

    /**
     * Puts the value into the object
     *
     * @param key   The key
     * @param value The value
     * @return {@code true} if put successful
     */
    public boolean putRaw(@NonNull final String key, @NonNull final Object value) {
        try {
            // JSONObject.put can throw, and any exception is reported as false instead of
            // propagating.
            jsonObject.put(key, JsonUtils.toJsonCompatible(value));
            return true;
        } catch (final Exception ignore) {
            return false;
        }
    }

    /**
     * Tests if the key value is equal to the given object
     *
     * @param key          The key
     * @param expectedValue The expected value
     * @return If they are equal
     */
    public synchronized boolean valueEquals(@NonNull final String key, @NonNull final Object expectedValue) {
        final Object receivedValue = getRaw(key);
        // A JsonValue expectation is compared against the received value wrapped the same way, so
        // both sides have matching types.
        return expectedValue instanceof JsonValue ? JsonUtils.valuesEqual(expectedValue, JsonValueImpl.of(receivedValue)) : JsonUtils.valuesEqual(expectedValue, receivedValue);
    }

    /**
     * Compares the keys and values of both objects.
     *
     * @param obj The object to test if equal
     * @return If objects are equal
     */
    @SuppressWarnings({"EqualsWhichDoesntCheckParameterClass", "EqualsDoesntCheckParameterClass"})
    @Override
    public boolean equals(@Nullable final Object obj) {
        if (this == obj) {
            return true;
        }

        // Only another JsonObjectWrapper can be equal. Other JsonStore implementations with the
        // same content compare unequal.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final JsonObjectWrapper other = (JsonObjectWrapper) obj;

        // Snapshot this object's entries under its own lock only, so the two locks are never held
        // together.
        final Map<String, Object> thisValues = new LinkedHashMap<>();
        synchronized (this) {
            for (final Iterator<String> iterator = jsonObject.keys(); iterator.hasNext(); ) {
                final String key = iterator.next();
                thisValues.put(key, getRaw(key));
            }
        }

        // Equal key counts, plus every key of this object found equal in other, means the two key
        // sets also match.
        if (thisValues.size() != other.length()) {
            return false;
        }

        // Both objects are empty at this point, so they are equal without iterating.
        if (thisValues.isEmpty()) {
            return true;
        }

        for (final Map.Entry<String, Object> entry : thisValues.entrySet()) {
            final String key = entry.getKey();

            final Object thisValue = entry.getValue();
            if (thisValue == null) {
                return false;
            }

            // Stop if we find an unmatched value, use other equals since it's safe to compare null
            if (!other.valueEquals(key, thisValue)) {
                return false;
            }
        }

        return true;
    }

    @Override
    @Nullable
    public synchronized String getString(@NonNull final String key, @Nullable final String defaultValue) {
        return JsonUtils.toStringValue(getRaw(key), defaultValue);
    }

    @Override
    public synchronized int hashCode() {
        int hash = 0;
        for (final Iterator<String> iterator = jsonObject.keys(); iterator.hasNext(); ) {
            hash += iterator.next().hashCode();
        }
        return hash;
    }

    @Override
    public synchronized int length() {
        return jsonObject.length();
    }

    @Override
    @NonNull
    public synchronized String toString() {
        final String value = jsonObject.toString();
        // JSONObject.toString can return null when encoding fails, and "{}" keeps the non-null
        // contract.
        return value == null ? "{}" : value;
    }
}
