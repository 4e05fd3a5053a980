/*
 * Defers a SessionStore call on a list of packs until get runs; the only constructor sets mode to
 * 1, so get returns getLatestSessionsForPacks for the stored list.
 */
package app.data.model;

import java.util.List;

public final class ListProvider implements StoreTask {

    // 1 queries the latest sessions, 0 cancels the packs
    public final int mode;
    public final SessionStore source;
    public final List items;

    public ListProvider(SessionStore source, List items, byte[] unused) {
        this.mode = 1;
        this.source = source;
        this.items = items;
    }

    @Override
    public Object get() {
        return this.mode != 0 ? this.source.getLatestSessionsForPacks(this.items) : this.source.cancelPacks(this.items);
    }
}
