/*
 * Wraps each new time zone ID in a TimeZoneEvent frame, sends it through StreamingManager, then
 * logs the ID.
 */
package analytics.events;

/**
 * Notified on time zone changes
 */
public final class TimeZoneObserver implements Callback<String> {
    @Override
    public final void onEvent(String timezoneId) {
        TimeZoneInfo timeZoneInfo = new TimeZoneInfo(timezoneId);
        TimeZoneEvent timeZoneEvent = new TimeZoneEvent(timeZoneInfo);
        StreamingManager.getInstance().sendFrame(timeZoneEvent);
        FlurryLog.logDebugOnly(4, "TimeZoneObserver", "TimeZoneProvider"+timezoneId);
    }
}
