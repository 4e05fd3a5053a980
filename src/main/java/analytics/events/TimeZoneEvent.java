package analytics.events;

import com.flurry.sdk.ji;

public final class TimeZoneEvent extends BaseReport {
    public TimeZoneEvent(TimeZoneInfo payload) {
        super(payload);
    }

    @Override
    public ji getType() {
        return ji.TIMEZONE;
    }
}
