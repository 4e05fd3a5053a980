// Stand-in for the consent library's DialogNotReadyException (com.kochava.consent): the US-privacy
// dialog can't be built yet.
package com.kochava.consent.dialog;

public final class DialogNotReadyException extends Exception {
    public DialogNotReadyException(final String message) {
        super(message);
    }
}
