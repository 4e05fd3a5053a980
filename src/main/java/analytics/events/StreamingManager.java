/*
 * Lazily created singleton that owns a frame dispatcher, an encoder and a FileWatchProcessor built
 * around that encoder, and forwards non-null reports to the dispatcher.
 */
package analytics.events;

import android.util.Log;

public final class StreamingManager {
    public static StreamingManager instance;

    public FrameDispatcher frameQueue = new FrameDispatcher();
    public FrameEncoder encoder;
    public FileWatchProcessor streamer;

    public StreamingManager() {
        int mode = DeviceUtils.getMode();
        // An encoder is made only for modes 0 and 2; for any other mode the FileWatchProcessor
        // receives a null encoder.
        if (mode == 0 || mode == 2 ) {
            encoder = DeviceUtils.useHardwareEncoder() ? new HardwareEncoder() : new SoftwareEncoder();
        }

        streamer = new FileWatchProcessor(encoder);
    }

    public static synchronized StreamingManager getInstance() {
        if (instance == null) {
            instance = new StreamingManager();
        }
        return instance;
    }

    public final void sendFrame(Report message) {
        if (message != null) {
            frameQueue.submit(message);
        } else {
            FlurryLog.logDebugOnly(Log.WARN, "StreamingManager", "sendFrameToStreaming failed -- message is null");
        }
    }
}
