package app.measurement.bridge.relay;

import java.util.HashMap;
import java.util.Map;

/**
 * The measurement service's event names: which may be relayed, and the public name of each
 * internal one.
 */
public final class EventNames {
    private static final String[] RESERVED_PREFIXES = {"firebase_", "google_", "ga_"};
    private static final Map<String, String> PUBLIC_NAMES = new HashMap<>();

    static {
        PUBLIC_NAMES.put("_ae", "app_exception");
        PUBLIC_NAMES.put("_s", "session_start");
        PUBLIC_NAMES.put("_e", "user_engagement");
        PUBLIC_NAMES.put("_vs", "screen_view");
    }

    /** Empty names and names under a reserved prefix are not relayed. */
    public static boolean isAllowedEvent(String name) {
        if (name == null || name.isEmpty()) {
            return false;
        }
        for (String prefix : RESERVED_PREFIXES) {
            if (name.startsWith(prefix)) {
                return false;
            }
        }
        return true;
    }

    /** Internal names become their public ones; any other name is kept. */
    public static String mapEventName(String name) {
        String mapped = PUBLIC_NAMES.get(name);
        return mapped != null ? mapped : name;
    }
}
