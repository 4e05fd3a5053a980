/*
 * Declares the typed key-value contract that JsonMapper reads fields from and writes fields into,
 * with JsonObjectWrapper as the shown implementation over an org.json JSONObject. Each put reports
 * success as a boolean; in the wrapper every put passes through one synchronized putRaw that
 * returns false if the underlying put throws. Getters take a default or an allowEmpty flag, and
 * JsonMapper passes null or false so that an absent value comes back as null.
 */
package app.json.value;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

@AnyThread
public interface JsonStore
{
    /**
     * JsonObjectWrapper stores value.getValue() through putRaw, so a JsonValue is unwrapped before
     * it is stored.
     */
    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    boolean putValue(@NonNull String key, @NonNull final JsonValue value);

    /**
     * Copies the object.
     * @return New instance of the object.
     */
    @NonNull
    JsonStore copy();

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    boolean putLong(@NonNull final String key, final long value);

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    boolean putString(@NonNull final String key, @NonNull final String value);

    /**
     * @return The object formatted with an indentation of two spaces.
     */
    @NonNull
    String toPrettyString();

    @Nullable
    Long getLong(@NonNull String key, @Nullable Long defaultValue);

    /**
     * readFieldValue passes allowEmpty false and skips building a nested object when this returns
     * null.
     */
    @Nullable
    JsonStore getJsonObject(@NonNull String key, boolean allowEmpty);

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    boolean putJsonObject(@NonNull final String key, @NonNull final JsonStore value);

    @Nullable
    JsonArrayValue getJsonArray(@NonNull String key, boolean allowEmpty);

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    boolean putJsonArray(@NonNull String key, @NonNull final JsonArrayValue value);

    @Nullable
    Double getDouble(@NonNull String key, @Nullable Double defaultValue);

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    boolean putInt(@NonNull String key, int value);

    /**
     * @return The native {@link JSONObject}.  Changes made to the native version
     * are reflected in this instance.
     */
    @NonNull
    JSONObject getNative();

    @Nullable
    Boolean getBoolean(@NonNull String key, @Nullable Boolean defaultValue);

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    boolean putBoolean(@NonNull final String key, final boolean value);

    /**
     * writeFieldValue calls this for a field whose type maps to the Null case; the wrapper stores
     * JsonValueImpl.NULL_VALUE.
     */
    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    boolean putNull(@NonNull String key);

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    boolean putDouble(@NonNull final String key, final double value);

    @Nullable
    Float getFloat(@NonNull String key, @Nullable Float defaultValue);

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    boolean putFloat(@NonNull final String key, final float value);

    @Nullable
    Integer getInt(@NonNull String key, @Nullable Integer defaultValue);

    @Nullable
    String getString(@NonNull String key, @Nullable String defaultValue);

    /**
     * JsonObjectWrapper.equals compares this count with its own snapshot size before it compares
     * values key by key.
     */
    int length();

    @SuppressWarnings("MethodDoesntCallSuperMethod")
    @NonNull
    String toString();
}
