/*
 * Lazily connects a RemoteConfig instance to the "PUBLISHER" VariantGroup and caches the resulting
 * string map of segments in static state shared by the whole process. initSegmenter does its setup
 * only while segmenter is null, registering a SessionListener whose callbacks log a fetch outcome.
 * On no change, on a final failure and on a new activation, that listener rereads the params into
 * segments and notifies every registered SegmentationListener. fetchSegments reads the map on
 * first use, and refresh asks the segmenter's provider to fetch config again.
 */
package app.analytics.agent;

import analytics.events.FlurryLog;
import analytics.events.RemoteConfig;
import analytics.events.VariantGroup;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class PublisherSegmentation {

    public interface SegmentationListener {
        void onSegmentsFetched(Map<String, String> fetched);
    }

    /**
     * Backed by a ConcurrentHashMap so listeners can be added from any thread while
     * refreshSegments iterates.
     */
    public static final Set<SegmentationListener> listeners = Collections.newSetFromMap(new ConcurrentHashMap<>());

    /**
     * Stays null until fetchSegments or a listener callback fills it; setSegments replaces the
     * whole map.
     */
    public static Map<String, String> segments = null;

    public static VariantGroup publisher = null;

    public static RemoteConfig segmenter = null;

    public static RemoteConfig initSegmenter() {
        // Only a call that finds segmenter null builds and registers the listener; later calls
        // return the same instance.
        if (segmenter == null) {
            segmenter = RemoteConfig.getInstance();
            publisher = VariantGroup.fromName("PUBLISHER");

            SessionListener sessionListener = new SessionListener() {
                @Override
                public void onSessionStart() {
                    // The result is discarded; only the call on the publisher group matters here.
                    getSegmenter().isGroupActive(getPublisher());
                }

                @Override
                public void setLogEnabled(boolean reschedulingScheduledRunnable) {
                    FlurryLog.logInfo("FlurryPublisherSegmentation", "Fetch Completed with state: Fail - " + (reschedulingScheduledRunnable ? "Retrying" : "End"));
                    // False means no retry is pending, so segments are reread now; while retrying
                    // they stay unchanged until a later callback.
                    if (!reschedulingScheduledRunnable) {
                        refreshSegments();
                    }
                }

                public static void refreshSegments() {
                    // the result is not used here
                    PublisherSegmentation.isEnabled();
                    PublisherSegmentation.setSegments(PublisherSegmentation.getSegmenter().getParams(PublisherSegmentation.getPublisher()));
                    // Each listener receives the map just stored by setSegments, under the set's
                    // monitor.
                    synchronized (PublisherSegmentation.getListeners()) {
                        for (SegmentationListener segmentationListener : getListeners()) {
                            segmentationListener.onSegmentsFetched(getSegments());
                        }
                    }
                }

                @Override
                public void onSessionEnd() {
                    FlurryLog.logInfo("FlurryPublisherSegmentation", "Fetch Completed with state: No Change");
                    refreshSegments();
                }

                @Override
                public void setCrashReporting(boolean retry) {
                    FlurryLog.logInfo("FlurryPublisherSegmentation", "Fetch Completed with state: Activate Completed - " + (retry ? "Cached" : "New"));
                    // True logs "Cached" and leaves segments alone; only a new activation rereads
                    // them.
                    if (!retry) {
                        refreshSegments();
                    }
                }
            };

            segmenter.registerListener(sessionListener, publisher, /*handler=*/ null);
        }
        return segmenter;
    }

    public static Map<String, String> fetchSegments() {
        // If no segments were set, initialize a segmenter to obtain them
        if (segments == null) {
            // Going through initSegmenter first ensures publisher is set before it is passed to
            // getParams.
            segments = initSegmenter().getParams(publisher);
        }

        return segments;
    }

    public static boolean isEnabled() {
        return true;
    }

    public static RemoteConfig getSegmenter() {
        return segmenter;
    }

    public static Map<String, String> getSegments() {
        return segments;
    }

    public static Map<String, String> setSegments(Map<String, String> newSegments) {
        segments = newSegments;
        return newSegments;
    }

    public static VariantGroup getPublisher() {
        return publisher;
    }

    public static void refresh() {
        // Creates the segmenter and its listener if needed before asking the provider for a new
        // config fetch.
        initSegmenter().provider.fetchConfig();
    }


    public static Set<SegmentationListener> getListeners() {
        return listeners;
    }

}
