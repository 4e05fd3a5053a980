package analytics.events;

import java.util.List;

public final class SoftwareEncoder extends FrameEncoder {
    @Override
    public void onStringsReady(List<String> files) {
        FlurryLog.logVerbose("SoftwareEncoder", "Files ready: " + files);
    }
}
