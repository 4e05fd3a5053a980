/*
 * Immutable implementation of the Play Core AssetPackState holding a pack's name, status, error
 * code, byte counts, progress percentage, update availability and version tag, each returned by
 * its matching accessor. The constructor rejects a null name or version tag, so equals, hashCode
 * and toString can call methods on both strings without null checks. equals reads the other side
 * through the AssetPackState accessors, so it can match any AssetPackState carrying the same eight
 * values.
 */
package app.data.model;

import com.google.android.play.core.assetpacks.AssetPackState;

import java.util.Objects;

public final class AssetPackStateValue extends AssetPackState {

    public final String name;

    public final int status;

    public final int errorCode;

    public final long bytesDownloaded;

    public final long totalBytesToDownload;

    public final int transferProgressPercentage;

    public final int updateAvailability;

    public final String versionTag;

    /**
     * Throws a NullPointerException with "Null name" or "Null versionTag" when either string is
     * null; the other arguments are stored as given.
     */
    public AssetPackStateValue(String str, int i, int i2, long j, long j2, int i3, int i4, String str2) {
        Objects.requireNonNull(str, "Null name");
        this.name = str;
        this.status = i;
        this.errorCode = i2;
        this.bytesDownloaded = j;
        this.totalBytesToDownload = j2;
        this.transferProgressPercentage = i3;
        this.updateAvailability = i4;
        Objects.requireNonNull(str2, "Null versionTag");
        this.versionTag = str2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any AssetPackState qualifies, not only this class, and all eight accessor values must
        // match.
        if (obj instanceof AssetPackState) {
            AssetPackState state = (AssetPackState) obj;
            return this.name.equals(state.name())
                    && this.status == state.status()
                    && this.errorCode == state.errorCode()
                    && this.bytesDownloaded == state.bytesDownloaded()
                    && this.totalBytesToDownload == state.totalBytesToDownload()
                    && this.transferProgressPercentage == state.transferProgressPercentage()
                    && this.updateAvailability == state.updateAvailability()
                    && this.versionTag.equals(state.versionTag());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int hashCode = this.name.hashCode();
        int i = this.status;
        int i2 = this.errorCode;
        long j = this.bytesDownloaded;
        long j2 = this.totalBytesToDownload;
        // Fields are folded in declaration order: XOR in, then multiply by 1000003 at each step.
        // Each long becomes an int by XORing its high and low 32 bits, the same fold Long.hashCode
        // uses. For example, bytesDownloaded 4294967297 (2^32 + 1) folds to 1 ^ 1 = 0.
        return ((((((((((((((hashCode ^ 1000003) * 1000003) ^ i) * 1000003) ^ i2) * 1000003) ^ ((int) (j ^ (j >>> 32)))) * 1000003) ^ ((int) (j2 ^ (j2 >>> 32)))) * 1000003) ^ this.transferProgressPercentage) * 1000003) ^ this.updateAvailability) * 1000003) ^ this.versionTag.hashCode();
    }

    @Override
    public final String toString() {
        String str = this.name;
        int i = this.status;
        int i2 = this.errorCode;
        long j = this.bytesDownloaded;
        long j2 = this.totalBytesToDownload;
        int i3 = this.transferProgressPercentage;
        int i4 = this.updateAvailability;
        String str2 = this.versionTag;
        int length = str.length();
        int length2 = str2.length();
        // The capacity estimate is the fixed label text plus both string lengths; the
        // StringBuilder still grows if the numbers need more room.
        StringBuilder sb = new StringBuilder(length + 230 + length2);
        // The output is labelled AssetPackState rather than with this class's name.
        sb.append("AssetPackState{name=");
        sb.append(str);
        sb.append(", status=");
        sb.append(i);
        sb.append(", errorCode=");
        sb.append(i2);
        sb.append(", bytesDownloaded=");
        sb.append(j);
        sb.append(", totalBytesToDownload=");
        sb.append(j2);
        sb.append(", transferProgressPercentage=");
        sb.append(i3);
        sb.append(", updateAvailability=");
        sb.append(i4);
        sb.append(", versionTag=");
        sb.append(str2);
        sb.append("}");
        return sb.toString();
    }

    @Override
    public final int updateAvailability() {
        return this.updateAvailability;
    }

    @Override
    public final long totalBytesToDownload() {
        return this.totalBytesToDownload;
    }

    @Override
    public final String versionTag() {
        return this.versionTag;
    }

    @Override
    public final long bytesDownloaded() {
        return this.bytesDownloaded;
    }

    @Override
    public final int errorCode() {
        return this.errorCode;
    }

    @Override
    public final String name() {
        return this.name;
    }

    @Override
    public final int status() {
        return this.status;
    }

    @Override
    public final int transferProgressPercentage() {
        return this.transferProgressPercentage;
    }
}
