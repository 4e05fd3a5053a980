/*
 * isBlank builds on isEmpty, which builds on isNull, so null counts as both empty and blank.
 */
package app.commons.lang;

import java.util.Locale;

public final class StringUtils {

    public static boolean isBlank(String str) {
        return isEmpty(str) || str.trim().isEmpty();
    }

    public static boolean isEmpty(String str) {
        return isNull(str) || str.isEmpty();
    }

    public static String toLowerCaseSafe(String str) {
        if (str == null) {
            return null;
        }
        // Locale.ENGLISH keeps lowercasing independent of the device locale; for example, "TITLE"
        // still becomes "title" under a Turkish locale.
        return str.toLowerCase(Locale.ENGLISH);
    }

    public static boolean isNull(String str) {
        return str == null;
    }

}
