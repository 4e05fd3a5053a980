/*
 * Wraps a payload as a report whose type is always LOCALE.
 */
package analytics.events;

import com.flurry.sdk.ji;

public final class LocaleFrame extends BaseReport {

    public LocaleFrame(FramePayload payload) {
        super(payload);
    }

    @Override
    public final ji getType() {
        return ji.LOCALE;
    }
}
