package analytics.events;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Publishes the install referrer saved in the agent's preferences ("install_referrer", a query
 * string such as utm_source=a&utm_campaign=b) as a map of its parameters.
 */
public final class SessionTracker extends ObserverProvider<Map<String, List<String>>> {

    public SessionTracker() {
        super("ReferrerProvider");
    }

    @Override
    public void addObserver(final Callback<Map<String, List<String>>> observer) {
        super.addObserver(observer);
        submit(new Task() {
            @Override
            public void execute() {
                Context context = AppContext.getContext();
                if (context == null) {
                    return;
                }
                SharedPreferences prefs = context.getSharedPreferences("FLURRY_SHARED_PREFERENCES", Context.MODE_PRIVATE);
                String referrer = prefs.getString("install_referrer", null);
                if (TextUtils.isEmpty(referrer)) {
                    return;
                }
                Map<String, List<String>> map = new HashMap<>();
                for (String pair : referrer.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        map.put(pair.substring(0, eq), Collections.singletonList(pair.substring(eq + 1)));
                    }
                }
                observer.onEvent(map);
            }
        });
    }
}
