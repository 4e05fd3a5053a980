package analytics.events;

import com.flurry.sdk.ji;

/**
 * App orientation report.
 */
public final class OrientationProvider extends BaseReport {

    /**
     * Last dispatched orientation. It starts at 0, which is never sent, so the first nonzero value
     * always dispatches.
     */
    public static int currentOrientation;

    /**
     * Sets and dispatches the current app orientation.
     * <p>
     * Only dispatches if nextOrientation is not 0 and has changed.
     *
     * @param nextOrientation Current Android OS orientation
     */
    public static void dispatchOrientation(int nextOrientation) {
        if (nextOrientation == 0) return;
        if (currentOrientation == nextOrientation) return;
        // Stored before the frame is sent, so a repeat of the same value sends nothing.
        currentOrientation = nextOrientation;

        OrientationPayload streamingPayload = new OrientationPayload(nextOrientation);
        OrientationProvider orientationProvider = new OrientationProvider(streamingPayload);
        StreamingManager.getInstance().sendFrame(orientationProvider);
    }

    public OrientationProvider(FramePayload payload) {
        super(payload);
    }

    @Override
    public final ji getType() {
        return ji.APP_ORIENTATION;
    }

}
