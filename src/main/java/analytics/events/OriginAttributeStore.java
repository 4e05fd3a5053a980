/*
 * Observer provider registered under "OriginAttributeProvider" that keeps a public, mutable map
 * from a string key to a string-to-string map.
 */
package analytics.events;

import java.util.HashMap;
import java.util.Map;

public final class OriginAttributeStore extends ObserverProvider<OriginAttributeObserver> {

    public Map<String, Map<String, String>> originAttributes = new HashMap<>();

    public OriginAttributeStore() {
        super("OriginAttributeProvider");
    }

}
