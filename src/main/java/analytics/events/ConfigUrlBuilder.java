package analytics.events;

import android.content.Context;
import android.net.Uri;

/**
 * The config fetch address: the code's own, or configUrl when that setting is given, with the
 * app's package as a query parameter.
 */
public final class ConfigUrlBuilder {

    public static String configUrl;

    public static String build(Context context, String url) {
        Uri.Builder builder = Uri.parse(configUrl != null ? configUrl : url).buildUpon();
        if (context != null) {
            builder.appendQueryParameter("bundleId", context.getPackageName());
        }
        return builder.build().toString();
    }
}
