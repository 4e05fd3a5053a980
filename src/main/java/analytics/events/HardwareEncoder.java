package analytics.events;

import java.util.List;

public final class HardwareEncoder extends FrameEncoder {
    @Override
    public void onStringsReady(List<String> files) {
        FlurryLog.logVerbose("HardwareEncoder", "Files ready: " + files);
    }
}
