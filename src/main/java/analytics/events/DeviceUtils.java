package analytics.events;

/**
 * Streaming mode: 1 streams frames to files only, with no frame encoder.
 */
public final class DeviceUtils {

    public static int getMode() {
        return 1;
    }

    public static int getStatus() {
        return 0;
    }

    public static boolean useHardwareEncoder() {
        return false;
    }
}
