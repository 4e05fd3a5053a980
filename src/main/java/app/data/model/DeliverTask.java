/*
 * Holds the arguments for one SessionStore.completePack call (pack name, version, total size) and
 * runs it only when get() is invoked; get() always returns null.
 */
package app.data.model;

public final class DeliverTask implements StoreTask {
    public final SessionStore appStore;
    public final String packName;
    public final int version;
    public final long totalSize;

    public DeliverTask(final SessionStore appStore, final String packName, final int version, final long totalSize) {
        this.appStore = appStore;
        this.packName = packName;
        this.version = version;
        this.totalSize = totalSize;
    }

    @Override
    public final Object get() {
        this.appStore.completePack(this.packName, this.version, this.totalSize);
        return null;
    }
}
