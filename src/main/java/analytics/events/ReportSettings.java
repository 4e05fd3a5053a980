/*
 * Holder of report settings: a bd store, three long values for creation, expiry and last use, a bc
 * size policy and a compression flag. All of them are fixed at construction.
 */
package analytics.events;

import com.flurry.sdk.bc;
import com.flurry.sdk.bd;

public final class ReportSettings {

    public final bd storage;

    public final long createdAt;

    public final long expiresAt;

    public final long lastUsed;

    public final bc sizePolicy;

    public final boolean compressed;

    public ReportSettings(bd storage, long createdAt, long expiresAt, long lastUsed, bc sizePolicy, boolean compressed) {
        this.storage = storage;
        this.createdAt = createdAt;
        this.expiresAt = expiresAt;
        this.lastUsed = lastUsed;
        this.sizePolicy = sizePolicy;
        this.compressed = compressed;
    }
}
