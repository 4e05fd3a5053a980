package analytics.events;

import java.util.ArrayList;
import java.util.List;

/**
 * The last messages logged before an error.
 */
public final class BreadcrumbTracker {

    public final List<TimestampedMessage> breadcrumbs = new ArrayList<>();

    public synchronized void add(String message) {
        breadcrumbs.add(new TimestampedMessage(message, System.currentTimeMillis()));
        if (breadcrumbs.size() > 50) {
            breadcrumbs.remove(0);
        }
    }

    public synchronized List<TimestampedMessage> getBreadcrumbs() {
        return new ArrayList<>(breadcrumbs);
    }
}
