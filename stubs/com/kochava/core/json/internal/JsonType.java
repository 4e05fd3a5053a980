// Stand-in for the consent library's core JsonType (com.kochava.core): the kind of a JSON value,
// from a value or from a field's class.
package com.kochava.core.json.internal;

import org.json.JSONObject;

import app.json.value.JsonArrayValue;
import app.json.value.JsonStore;

public enum JsonType {
    String,
    Boolean,
    Int,
    Long,
    Float,
    Double,
    JsonObject,
    JsonArray,
    Null,
    Invalid;

    public static JsonType getType(final Object value) {
        if (value == null || value == JSONObject.NULL) {
            return Null;
        }
        return getType(value.getClass());
    }

    public static JsonType getType(final Class<?> type) {
        if (type == java.lang.String.class) {
            return String;
        } else if (type == boolean.class || type == java.lang.Boolean.class) {
            return Boolean;
        } else if (type == int.class || type == Integer.class) {
            return Int;
        } else if (type == long.class || type == java.lang.Long.class) {
            return Long;
        } else if (type == float.class || type == java.lang.Float.class) {
            return Float;
        } else if (type == double.class || type == java.lang.Double.class) {
            return Double;
        } else if (JsonStore.class.isAssignableFrom(type)) {
            return JsonObject;
        } else if (JsonArrayValue.class.isAssignableFrom(type)) {
            return JsonArray;
        } else if (type == JSONObject.NULL.getClass()) {
            return Null;
        }
        return Invalid;
    }
}
