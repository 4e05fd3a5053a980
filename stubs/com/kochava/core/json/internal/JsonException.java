// Stand-in for the consent library's core JsonException (com.kochava.core), written from its callers.
package com.kochava.core.json.internal;

public final class JsonException extends Exception {
    public JsonException(final String message) {
        super(message);
    }

    public JsonException(final Throwable cause) {
        super(cause);
    }

    public JsonException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
