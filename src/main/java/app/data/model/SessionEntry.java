package app.data.model;

/** One download session of a pack, as the store reported it. */
public final class SessionEntry {

    public final int sessionId;
    public final int appVersionCode;
    public final PackInfo packInfo;

    public SessionEntry(int sessionId, int appVersionCode, PackInfo packInfo) {
        this.sessionId = sessionId;
        this.appVersionCode = appVersionCode;
        this.packInfo = packInfo;
    }
}
