package app.util2;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONObject;

import app.json.value.JsonArray;
import app.json.value.JsonArrayValue;
import app.json.value.JsonObjectWrapper;
import app.json.value.JsonStore;
import app.json.value.JsonValue;

/**
 * Conversions between raw JSON values, the module's JSON wrappers and plain Java types.
 */
@AnyThread
public final class JsonUtils
{
    /**
     * Wraps org.json containers in the module's types; other values pass unchanged.
     */
    @NonNull
    public static Object fromJsonCompatible(@NonNull final Object value) {
        if (value instanceof JSONObject) {
            return JsonObjectWrapper.wrap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            return JsonArray.wrap((JSONArray) value);
        }
        return value;
    }

    /**
     * Unwraps the module's types to what org.json stores.
     */
    @NonNull
    public static Object toJsonCompatible(@NonNull final Object value) {
        if (value instanceof JsonStore) {
            return ((JsonStore) value).getNative();
        }
        if (value instanceof JsonArrayValue) {
            return ((JsonArrayValue) value).getArray();
        }
        if (value instanceof JsonValue) {
            return toJsonCompatible(((JsonValue) value).getValue());
        }
        return value;
    }

    @NonNull
    public static Object normalizeValue(@NonNull final Object value) {
        return fromJsonCompatible(value);
    }

    public static boolean isEqual(@Nullable final Object a, @Nullable final Object b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        return a.equals(b);
    }

    public static boolean valuesEqual(@Nullable final Object a, @Nullable final Object b) {
        return isEqual(a, b);
    }

    @Nullable
    public static String toStringValue(@Nullable final Object value, @Nullable final String defaultValue) {
        if (value instanceof String) {
            return (String) value;
        }
        if (value == null || value == JSONObject.NULL) {
            return defaultValue;
        }
        return value.toString();
    }

    @Nullable
    public static String getString(@Nullable final Object value, @Nullable final String defaultValue) {
        return toStringValue(value, defaultValue);
    }

    @NonNull
    public static String orDefault(@Nullable final String value, @NonNull final String defaultValue) {
        return value != null ? value : defaultValue;
    }

    @Nullable
    public static Long toLong(@Nullable final Object value, @Nullable final Long defaultValue) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            try {
                return Long.parseLong((String) value);
            } catch (final NumberFormatException ignore) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    @Nullable
    public static Long getLong(@Nullable final Object value, @Nullable final Long defaultValue) {
        return toLong(value, defaultValue);
    }

    @Nullable
    public static Integer toInteger(@Nullable final Object value, @Nullable final Integer defaultValue) {
        final Long result = toLong(value, null);
        return result != null ? Integer.valueOf(result.intValue()) : defaultValue;
    }

    @Nullable
    public static Double toDouble(@Nullable final Object value, @Nullable final Double defaultValue) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof String) {
            try {
                return Double.parseDouble((String) value);
            } catch (final NumberFormatException ignore) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    @Nullable
    public static Float toFloat(@Nullable final Object value, @Nullable final Float defaultValue) {
        final Double result = toDouble(value, null);
        return result != null ? Float.valueOf(result.floatValue()) : defaultValue;
    }

    @Nullable
    public static Boolean toBoolean(@Nullable final Object value, @Nullable final Boolean defaultValue) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if ("true".equals(value)) {
            return true;
        }
        if ("false".equals(value)) {
            return false;
        }
        return defaultValue;
    }

    /**
     * An object as is, or parsed from its text; null otherwise, or an empty object with allowEmpty.
     */
    @Nullable
    public static JsonStore toJsonObject(@Nullable final Object value, final boolean allowEmpty) {
        if (value instanceof JsonStore) {
            return (JsonStore) value;
        }
        if (value instanceof JSONObject) {
            return JsonObjectWrapper.wrap((JSONObject) value);
        }
        if (value instanceof String) {
            return JsonObjectWrapper.parse((String) value, allowEmpty);
        }
        return allowEmpty ? JsonObjectWrapper.createEmpty() : null;
    }

    @Nullable
    public static JsonStore toJsonStore(@Nullable final String value, final boolean allowEmpty) {
        return toJsonObject(value, allowEmpty);
    }

    @Nullable
    public static JsonArrayValue toJsonArray(@Nullable final Object value, final boolean allowEmpty) {
        if (value instanceof JsonArrayValue) {
            return (JsonArrayValue) value;
        }
        if (value instanceof JSONArray) {
            return JsonArray.wrap((JSONArray) value);
        }
        if (value instanceof String) {
            return JsonArray.parseOrEmpty((String) value, allowEmpty);
        }
        return allowEmpty ? JsonArray.empty() : null;
    }

    @Nullable
    public static JsonStore optJsonObject(@Nullable final Object value) {
        return toJsonObject(value, false);
    }

    @Nullable
    public static JsonArrayValue optJsonArray(@Nullable final Object value) {
        return toJsonArray(value, false);
    }
}
