/*
 * Scans the arguments from left to right and returns the first non-null one, or null when every
 * argument is null.
 */
package app.commons.lang;

public final class NullUtils {

    public static <T> T firstNonNull(T... l) {
        for (T t : l) {
            if (t != null) {
                return t;
            }
        }
        return null;
    }

}
