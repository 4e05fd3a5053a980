/*
 * Keeps one progress fraction per pack name, guarded by the object lock. Unknown names read as
 * 0.0. updateProgress casts the tag to SliceTask and stores (sliceIndex + 1) / sliceCount, so
 * slice index 2 of 4 gives 0.75.
 */
package app.data.model;

import java.util.HashMap;
import java.util.Map;

public final class ProgressTracker {
    public final Map<String, Double> progressByPack;

    public ProgressTracker() {
        this.progressByPack = new HashMap<String, Double>();
    }

    public final synchronized void reset(final String s) {
        this.progressByPack.put(s, 0.0);
    }

    public final synchronized double getProgress(final String s) {
        final Double n = this.progressByPack.get(s);
        if (n == null) {
            return 0.0;
        }
        return n;
    }

    public final synchronized double updateProgress(final String s, final Tag tag) {
        final double n = (((SliceTask)tag).sliceIndex + 1.0) / ((SliceTask)tag).sliceCount;
        this.progressByPack.put(s, n);
        return n;
    }
}
