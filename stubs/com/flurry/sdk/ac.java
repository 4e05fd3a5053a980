/* Stand-in for the analytics library's internal class of this name (not served under these names): only the members the agent calls. */
package com.flurry.sdk;

import analytics.events.AppContext;
import analytics.events.AppStateChangeProvider;
import analytics.events.InstantAppProvider;
import analytics.events.ObserverProvider;
import analytics.events.Task;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** Device properties provider; also holds the install id the config fetch is keyed by. */
public final class ac extends ObserverProvider<Map<String, String>> {
    public enum a { ENABLED, DISABLED }

    public String idKey;

    public ac(InstantAppProvider instantAppProvider, AppStateChangeProvider appStateChangeProvider) {
        super("DevicePropertiesProvider");
    }

    @Override
    public void onReset() {
        submit(new Task() {
            @Override
            public void execute() {
                Context context = AppContext.getContext();
                if (context == null) {
                    return;
                }
                SharedPreferences prefs = context.getSharedPreferences("FLURRY_SHARED_PREFERENCES", Context.MODE_PRIVATE);
                idKey = prefs.getString("install_id", null);
                if (idKey == null) {
                    idKey = UUID.randomUUID().toString();
                    prefs.edit().putString("install_id", idKey).apply();
                }
                Map<String, String> properties = new HashMap<>();
                properties.put("device.model", Build.MODEL);
                properties.put("device.os.version", Build.VERSION.RELEASE);
                properties.put("device.sdk", String.valueOf(Build.VERSION.SDK_INT));
                notifyObservers(properties);
            }
        });
    }
}
