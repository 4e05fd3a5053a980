package app.util2;

import android.net.Uri;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Text helpers of the consent module.
 */
@AnyThread
public final class StringUtil
{
    public static boolean isNullOrEmpty(@Nullable final String value) {
        return value == null || value.isEmpty();
    }

    public static boolean isEmpty(@Nullable final String value) {
        return isNullOrEmpty(value);
    }

    public static boolean isBlank(@Nullable final String value) {
        return value == null || value.trim().isEmpty();
    }

    @NonNull
    public static String truncate(@NonNull final String value, final int maxLength) {
        return value.length() > maxLength ? value.substring(0, maxLength) : value;
    }

    @NonNull
    public static String replaceChar(@NonNull final String value, final int index, final char c) {
        final StringBuilder builder = new StringBuilder(value);
        builder.setCharAt(index, c);
        return builder.toString();
    }

    /**
     * Parses a URI, or gives Uri.EMPTY for a missing or blank one.
     */
    @NonNull
    public static Uri parseUri(@Nullable final String value) {
        if (isBlank(value)) {
            return Uri.EMPTY;
        }
        return Uri.parse(value);
    }

    @NonNull
    public static Uri toUri(@Nullable final String value) {
        return parseUri(value);
    }
}
