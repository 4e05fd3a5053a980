// Stand-in for the consent library's UsPrivacyStringValue (com.kochava.consent): one flag of the
// IAB US-privacy string, 'Y', 'N' or '-'.
package com.kochava.consent.usprivacy;

public enum UsPrivacyStringValue {
    YES('Y'),
    NO('N'),
    NOT_APPLICABLE('-');

    private final char value;

    UsPrivacyStringValue(final char value) {
        this.value = value;
    }

    public char toChar() {
        return value;
    }

    public static UsPrivacyStringValue fromChar(final char c) {
        for (final UsPrivacyStringValue v : values()) {
            if (v.value == c) {
                return v;
            }
        }
        return NOT_APPLICABLE;
    }
}
