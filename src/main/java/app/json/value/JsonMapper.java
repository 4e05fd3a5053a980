package app.json.value;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.json.annotation.JsonExclude;
import app.json.annotation.JsonField;
import app.json.annotation.JsonKey;

import com.kochava.core.json.internal.JsonException;
import com.kochava.core.json.internal.JsonType;

import java.lang.reflect.Field;

/**
 * Maps between annotated classes and JsonStore by reflection. Every field declared directly on the
 * class, static ones included, must carry JsonField or JsonExclude, or the call throws. Inherited
 * fields are never read or written.
 */
@AnyThread
public final class JsonMapper
{
    /**
     * Deserialized the given {@link JsonStore} into an instance of T.
     *
     * @param jsonStore The value to deserialize
     * @param clazz Type of class to create and populate
     * @param <T> Type of class being deserialized
     * @return An instance of T
     * @throws JsonException If the operation fails
     */
    @SuppressWarnings("ClassNewInstance")
    @NonNull
    public static <T> T deserialize(@NonNull final JsonStore jsonStore, @NonNull final Class<T> clazz) throws JsonException {
        try {
            final T result = app.util2.InstanceFactory.newInstance(clazz);
            populateFields(jsonStore, result);
            return result;
        } catch (final java.lang.InstantiationException e) {
            throw new JsonException("Failed to create object", e);
        } catch (final JsonException e) {
            // Rewrapping keeps the original failure as the cause and adds which step failed.
            throw new JsonException("Failed to parse object", e);
        }
    }

    /**
     * Generic type safe implementation of {@link Enum#valueOf(Class, String)}, but by serialized string value instead of enum name.
     * Can't be safe if class type is unsafe, so if the type is invalid, {@link JsonException} is thrown.
     * <p>
     * Assumes that all enum constants are annotated.
     *
     * @param enumType The enum type
     * @param valueString The value of that enum
     * @return The deserialized object, or null if not found
     * @throws JsonException If operation fails
     */
    @SuppressWarnings("unchecked")
    @Nullable
    public static Object enumFromSerialized(@NonNull final Class<?> enumType, @NonNull final String valueString) throws JsonException {
        // Checked first because getEnumConstants returns null for any class that is not an enum.
        if (!enumType.isEnum()) {
            throw new JsonException("Invalid enum class type");
        }

        final Object[] values = enumType.getEnumConstants();
        if (values == null) {
            throw new JsonException("Invalid enum constants");
        }

        // Constants are scanned in declaration order, and the first matching key wins. An
        // unannotated constant reached before a match throws, even if a later constant would
        // match.
        for (final Object value : values) {
            try {
                // Each enum constant is backed by a static field of the same name, and that field
                // holds the JsonKey annotation.
                final Field field = enumType.getDeclaredField(((Enum<?>) value).name());
                final JsonKey enumMapping = field.getAnnotation(JsonKey.class);
                if (enumMapping == null) {
                    throw new JsonException("Missing JsonEnumSerializedName annotation");
                }

                if (valueString.equals(enumMapping.value())) {
                    return value;
                }
            } catch (final NoSuchFieldException e) {
                throw new JsonException("Invalid enum declaration");
            }
        }
        // No annotated constant matched. readFieldValue then leaves the field unchanged unless
        // null is allowed.
        return null;
    }

    /**
     * Generic type safe implementation of {@link Enum#name()}, but by serialized string value instead of enum name.
     * <p>
     * Assumes that the enum constant is annotated.
     *
     * @param enumObject The enum to serialize
     * @return The resulting serialized value
     * @throws JsonException If operation fails
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public static String enumToSerialized(@NonNull final Object enumObject) throws JsonException {
        try {
            if (!(enumObject instanceof Enum)) {
                throw new JsonException("Failed to parse enum. Object not an enum");
            }

            final Enum<?> enum1 = (Enum<?>) enumObject;
            // getField also searches superclasses. A constant with its own body belongs to an
            // anonymous subclass, and it still resolves to the field on the enum type.
            final Field enumField = enum1.getClass().getField(enum1.name());
            final JsonKey enumMapping = enumField.getAnnotation(JsonKey.class);
            if (enumMapping == null) {
                throw new JsonException("Failed to parse enum. Missing JsonEnumSerializedName annotation");
            }
            return enumMapping.value();
        } catch (final NoSuchFieldException e) {
            throw new JsonException("Failed to parse enum. Invalid enum field");
        }
    }

    /**
     * Populates the given result object with json values
     *
     * @param jsonStore The object to deserialize
     * @param result    The deserialized object
     * @param <T>       The type of class
     * @throws JsonException If failed to populate the result object
     */
    public static <T> void populateFields(@NonNull final JsonStore jsonStore, @NonNull final T result) throws JsonException {
        // Fields are filled one at a time, so a failure partway through leaves result partially
        // populated. getDeclaredFields returns fields in no particular order.
        for (final Field field : result.getClass().getDeclaredFields()) {
            if (field.isAnnotationPresent(JsonExclude.class)) {
                // Excluded field, skip it
                continue;
            }

            if (!field.isAnnotationPresent(JsonField.class)) {
                throw new JsonException("Field is missing annotation");
            }

            final JsonField jsonField = field.getAnnotation(JsonField.class);
            if (jsonField != null) {
                // void.class is treated as no implementation type, so the field's declared type is
                // instantiated instead.
                final Class<?> implInterface = (jsonField.interfaceImplType() != void.class) ? jsonField.interfaceImplType() : null;

                readField(jsonStore, result, field, jsonField.key(), jsonField.allowNull(), implInterface);
            } else {
                throw new JsonException("Failed to retrieve annotation");
            }
        }
    }

    /**
     * Writes the field value
     *
     * @param jsonStore The object to write into
     * @param result    The target object
     * @param field     The field to serialize
     * @param key       The key to write field as
     * @param allowNull If null allowed
     * @param <T>       The type of object
     * @throws JsonException If failed to write field value
     */
    public static <T> void writeField(@NonNull final JsonStore jsonStore, @NonNull final T result, @NonNull final Field field, @NonNull final String key, final boolean allowNull) throws JsonException {
        // Accessibility is restored in the finally block, so the Field is left as it was found
        // even when writing throws.
        final boolean fieldAccessible = field.isAccessible();
        if (!fieldAccessible) {
            field.setAccessible(true);
        }

        try {
            // For a plain class type, getGenericType returns that same Class. Fields declared with
            // type arguments or a type variable get a different Type and are rejected.
            if (field.getType() != field.getGenericType()) {
                throw new JsonException("Unsupported array field type");
            }

            writeFieldValue(jsonStore, result, field, key, allowNull);
        } finally {
            if (!fieldAccessible) {
                field.setAccessible(false);
            }
        }
    }

    /**
     * Serializes the given result object
     *
     * @param result The object to serialize
     * @param <T>    The type of class
     * @return The serialized object
     * @throws JsonException If failed to serialize fields
     */
    @NonNull
    public static <T> JsonStore toJsonStore(@NonNull final T result) throws JsonException {
        final JsonStore jsonStore = JsonObjectWrapper.createEmpty();

        for (final Field field : result.getClass().getDeclaredFields()) {
            if (field.isAnnotationPresent(JsonExclude.class)) {
                // Excluded field, don't serialize
                continue;
            }

            if (!field.isAnnotationPresent(JsonField.class)) {
                throw new JsonException("Field is missing annotation");
            }

            final JsonField jsonField = field.getAnnotation(JsonField.class);
            if (jsonField != null) {
                writeField(jsonStore, result, field, jsonField.key(), jsonField.allowNull());
            } else {
                throw new JsonException("Failed to retrieve annotation");
            }
        }
        return jsonStore;
    }

    /**
     * Reads the field value
     *
     * @param jsonStore The object to read from
     * @param result    The target object
     * @param field     The field to deserialize
     * @param key       The key to read field from
     * @param allowNull If null allowed
     * @param implType  The instance of the type to deserialize as, or null if field type
     * @param <T>       The type of object
     * @throws JsonException If failed to read field value
     */
    public static <T> void readField(@NonNull final JsonStore jsonStore, @NonNull final T result, @NonNull final Field field, @NonNull final String key, final boolean allowNull, @Nullable final Class<?> implType) throws JsonException {
        final boolean fieldAccessible = field.isAccessible();
        if (!fieldAccessible) {
            field.setAccessible(true);
        }

        try {
            // Same check as in writeField: parameterized and type-variable fields are rejected
            // before any value is read.
            if (field.getType() != field.getGenericType()) {
                throw new JsonException("Unsupported array field type");
            }

            readFieldValue(jsonStore, result, field, key, allowNull, implType);
        } finally {
            if (!fieldAccessible) {
                field.setAccessible(false);
            }
        }
    }

    /**
     * Writes the field value
     *
     * @param jsonStore  The object to write into
     * @param result     The target object
     * @param field      The field to serialize
     * @param key        The key to write field as
     * @param allowNull  If null allowed
     * @param <T>        The type of object
     * @throws JsonException If failed to write field value
     */
    @SuppressWarnings("SwitchStatementWithTooFewBranches")
    public static <T> void writeFieldValue(@NonNull final JsonStore jsonStore, @NonNull final T result, @NonNull final Field field, @NonNull final String key, final boolean allowNull) throws JsonException {
        try {
            final Object persistValue = field.get(result);
            if ((persistValue == null) && !allowNull) {
                throw new JsonException("Null value when not allowed");
            }

            // With allowNull set, a null field writes nothing rather than a JSON null. The key is
            // then absent, and reading it back assigns null again.
            if (persistValue == null) {
                return;
            }

            final Class<?> persistType = field.getType();

            switch (JsonType.getType(persistType)) {
                // These are types JsonType does not map directly. Enums are written as their
                // JsonKey string, and anything else is written recursively as a nested object
                // under the same annotation rules.
                case Invalid:
                    if (persistType.isEnum()) {
                        jsonStore.putString(key, enumToSerialized(persistValue));
                    } else {
                        // Nested JsonObject
                        jsonStore.putJsonObject(key, serialize(persistValue));
                    }
                    break;

                case Null:
                    jsonStore.putNull(key);
                    break;
                case String:
                    jsonStore.putString(key, (String) persistValue);
                    break;
                case Boolean:
                    // The casts unbox the boxed value returned by field.get. A runtime type that
                    // does not match the reported JsonType raises ClassCastException, which is
                    // converted below.
                    jsonStore.putBoolean(key, (boolean) persistValue);
                    break;
                case Int:
                    jsonStore.putInt(key, (int) persistValue);
                    break;
                case Long:
                    jsonStore.putLong(key, (long) persistValue);
                    break;
                case Float:
                    jsonStore.putFloat(key, (float) persistValue);
                    break;
                case Double:
                    jsonStore.putDouble(key, (double) persistValue);
                    break;
                case JsonObject:
                    jsonStore.putJsonObject(key, (JsonStore) persistValue);
                    break;
                case JsonArray:
                    jsonStore.putJsonArray(key, (JsonArrayValue) persistValue);
                    break;
            }
        } catch (final IllegalAccessException e) {
            throw new JsonException(e);
        } catch (final ClassCastException e) {
            throw new JsonException(e);
        }
    }

    /**
     * Reads the field value
     *
     * @param jsonStore The object to read from
     * @param result    The target object
     * @param field     The field to deserialize
     * @param key       The key to read field from
     * @param allowNull If null allowed
     * @param implType  The instance of the type to deserialize as, or null if field type
     * @param <T>       The type of object
     * @throws JsonException If failed to read field value
     */
    @SuppressWarnings({"unchecked", "SwitchStatementWithTooFewBranches"})
    public static <T> void readFieldValue(@NonNull final JsonStore jsonStore, @NonNull final T result, @NonNull final Field field, @NonNull final String key, final boolean allowNull, @Nullable final Class<?> implType) throws JsonException {
        try {
            final Class<?> assignType = field.getType();

            Object value = null;
            switch (JsonType.getType(assignType)) {
                case Invalid:
                    if (assignType.isEnum()) {
                        // A missing key, or a name that matches no constant, leaves value null.
                        final String enumString = jsonStore.getString(key, null);
                        if (enumString != null) {
                            value = enumFromSerialized(assignType, enumString);
                        }
                    } else {
                        // Nested JsonObject
                        final JsonStore subObject = jsonStore.getJsonObject(key, false);
                        if (subObject != null) {
                            // implType lets a field declared as an interface or abstract type be
                            // built as a concrete class.
                            final Class<?> instanceType = (implType != null) ? implType : assignType;
                            value = app.util2.InstanceFactory.newInstance(instanceType);
                            // The nested object must follow the same annotation rules, and its
                            // failures propagate as JsonException.
                            populateFields(subObject, value);
                        }
                    }
                    break;

                case Null:
                    // Null-typed fields always receive the shared null sentinel, whatever is
                    // stored under the key.
                    value = JsonValueImpl.NULL_VALUE;
                    break;
                case String:
                    // A null default lets the check below tell an absent value apart from a
                    // present one.
                    value = jsonStore.getString(key, null);
                    break;
                case Boolean:
                    value = jsonStore.getBoolean(key, null);
                    break;
                case Int:
                    value = jsonStore.getInt(key, null);
                    break;
                case Long:
                    value = jsonStore.getLong(key, null);
                    break;
                case Float:
                    value = jsonStore.getFloat(key, null);
                    break;
                case Double:
                    value = jsonStore.getDouble(key, null);
                    break;
                case JsonObject:
                    value = jsonStore.getJsonObject(key, false);
                    break;
                case JsonArray:
                    value = jsonStore.getJsonArray(key, false);
                    break;
            }

            // When the value is null and nulls are not allowed, the field keeps whatever the
            // constructor set, so defaults survive a missing key.
            if ((value != null) || allowNull) {
                field.set(result, value);
            }
        } catch (final IllegalAccessException e) {
            throw new JsonException(e);
        } catch (final java.lang.InstantiationException e) {
            throw new JsonException(e);
        }
    }

    /**
     * Serialize this element and all of its children using the given object fields.
     *
     * @param jsonObject The object to serialize
     * @return The resulting object
     * @throws JsonException If failed to serialize the object
     */
    @NonNull
    public static <T> JsonStore serialize(@NonNull final T jsonObject) throws JsonException {
        try {
            return toJsonStore(jsonObject);
        } catch (final JsonException e) {
            throw new JsonException("Failed to serialize object", e);
        }
    }
}
