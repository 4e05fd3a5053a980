package app.stats;

import android.content.Context;
import android.webkit.WebSettings;

import com.common.statistics.api.StatManager;
import com.common.statistics.utils.action.Action1;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The house network's HTTP calls, made through the host's StatisticsApi: the ad request for a
 * placement (answered with VAST XML or native JSON) and the tracking pixels.
 */
public class StatsReporter {

    /** Asks the ad server (host and path given as the two codes) for an ad of the given size. */
    public static void reportStat(Context context, String host, String path, String adid, String ua, int width, int height,
                                  Action1<String> onResponse, Action1<Exception> onError) {
        String url = host + path + "?adid=" + encode(adid) + "&ua=" + encode(ua) + "&w=" + width + "&h=" + height;
        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", ua == null ? "" : ua);
        StatManager.getInstance().getStatisticsApi().get(url, headers,
                stream -> {
                    try {
                        onResponse.call(read(stream));
                    } catch (Exception e) {
                        onError.call(e);
                    }
                }, onError);
    }

    /** Fires a tracking URL; the answer's text goes to the first action, a failure to the second. */
    public static void sendGet(String url, Map headers, Action1<String> onResponse, Action1<Throwable> onError) {
        @SuppressWarnings("unchecked") Map<String, String> map = headers;
        StatManager.getInstance().getStatisticsApi().get(url, map,
                stream -> {
                    try {
                        onResponse.call(read(stream));
                    } catch (Exception e) {
                        onError.call(e);
                    }
                }, onError::call);
    }

    public static String getUserAgent(Context context) {
        try {
            return WebSettings.getDefaultUserAgent(context);
        } catch (Exception e) {
            return System.getProperty("http.agent", "");
        }
    }

    static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    static String read(InputStream stream) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = stream.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
