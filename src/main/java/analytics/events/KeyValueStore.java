/*
 * Wraps a map from al keys to strings together with a frozen flag; copy returns a store over a
 * read-only view of the same map.
 */
package analytics.events;

import com.flurry.sdk.al;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class KeyValueStore {
    public boolean frozen;
    public Map<al, String> entries;

    public KeyValueStore() {
        this.entries = new HashMap<>();
    }

    public KeyValueStore(Map<al, String> map, boolean frozen) {
        this.entries = map;
        this.frozen = frozen;
    }

    public final void putEntry(al key, String value) {
        this.entries.put(key, value);
    }

    public final void removeEntry(al key) {
        this.entries.remove(key);
    }

    /**
     * The view still shows later putEntry and removeEntry calls made on this store, but putEntry
     * on the copy throws UnsupportedOperationException.
     */
    public final KeyValueStore copy() {
        return new KeyValueStore(Collections.unmodifiableMap(this.entries), this.frozen);
    }

    public final Map<al, String> getEntries() {
        return this.entries;
    }

    @Override
    public final String toString() {
        return "" + this.entries + this.frozen;
    }
}
