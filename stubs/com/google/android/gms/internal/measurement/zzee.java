// Stand-in for Google's measurement client (play-services-measurement, not served): logs events
// to its registered listeners, after the interceptor, and keeps user properties and the ids
// it is given.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

import com.google.android.gms.measurement.internal.zzhk;
import com.google.android.gms.measurement.internal.zzhl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

public class zzee {
    private final List<zzhl> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, Object> userProperties = new HashMap<>();
    private final List<Bundle> conditionalProperties = new ArrayList<>();
    private final Map<String, Long> exposures = new HashMap<>();
    private final Random random = new Random();
    private zzhk interceptor;
    private String userId;

    /** Max user properties for an origin. */
    public int zza(String name) {
        return 25;
    }

    /** A new event id. */
    public long zzb() {
        return random.nextLong();
    }

    /** No test flags are set. */
    public Object zzh(int index) {
        return null;
    }

    public String zzl() {
        return userId;
    }

    public String zzm() {
        return null;
    }

    public String zzn() {
        return null;
    }

    public String zzo() {
        return null;
    }

    public List zzp(String origin, String name) {
        List<Bundle> found = new ArrayList<>();
        for (Bundle b : conditionalProperties) {
            if (name == null || name.equals(b.getString("name"))) {
                found.add(b);
            }
        }
        return found;
    }

    public Map zzq(String origin, String name, boolean includeInternal) {
        Map<String, Object> found = new HashMap<>();
        for (Map.Entry<String, Object> e : userProperties.entrySet()) {
            if ((name == null || name.equals(e.getKey())) && (includeInternal || !e.getKey().startsWith("_"))) {
                found.put(e.getKey(), e.getValue());
            }
        }
        return found;
    }

    /** Begins an ad unit exposure. */
    public void zzu(String name) {
        exposures.put(name, System.currentTimeMillis());
    }

    /** Clears a conditional user property. */
    public void zzv(String origin, String name, Bundle params) {
        List<Bundle> matching = zzp(origin, name);
        conditionalProperties.removeAll(matching);
    }

    /** Ends an ad unit exposure. */
    public void zzw(String name) {
        exposures.remove(name);
    }

    public void zzy(String origin, String name, Bundle params) {
        zzz(origin, name, params, System.currentTimeMillis());
    }

    public void zzz(String origin, String name, Bundle params, long timestamp) {
        if (interceptor != null) {
            interceptor.interceptEvent(origin, name, params, timestamp);
        }
        for (zzhl listener : listeners) {
            listener.onEvent(origin, name, params, timestamp);
        }
    }

    public void zzB(zzhl listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Sets a conditional user property. */
    public void zzD(Bundle params) {
        conditionalProperties.add(params);
        userProperties.put(params.getString("name"), params.get("value"));
    }

    public void zzJ(zzhk interceptor) {
        this.interceptor = interceptor;
    }

    public void zzO(zzhl listener) {
        listeners.remove(listener);
    }
}
