package analytics.events;

import java.util.Map;

/**
 * One origin (a wrapper or plug-in) and its attributes.
 */
public final class OriginAttributeObserver {
    public final String origin;
    public final Map<String, String> attributes;

    public OriginAttributeObserver(String origin, Map<String, String> attributes) {
        this.origin = origin;
        this.attributes = attributes;
    }
}
