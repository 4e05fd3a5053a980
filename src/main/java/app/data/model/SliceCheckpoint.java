/*
 * Holds one five-field checkpoint record with value equality, a matching hash and a readable
 * string form. All fields are public and mutable, and equals and hashCode read their current
 * values. A checkpoint changed after being placed in a hash-based collection may therefore no
 * longer be found there.
 */
package app.data.model;

import androidx.annotation.Nullable;

public final class SliceCheckpoint {
    public int fileExtractionStatus;
    public String filePath;
    public long fileOffset;
    public long remainingBytes;
    public int previousChunk;

    /**
     * Leaves the status and chunk at 0, both longs at 0 and filePath null.
     */
    public SliceCheckpoint() {
    }

    public SliceCheckpoint(int fileExtractionStatus, @Nullable String filePath, long fileOffset, long remainingBytes, int previousChunk) {
        this.fileExtractionStatus = fileExtractionStatus;
        this.filePath = filePath;
        this.fileOffset = fileOffset;
        this.remainingBytes = remainingBytes;
        this.previousChunk = previousChunk;
    }

    public int getFileExtractionStatus() {
        return this.fileExtractionStatus;
    }

    @Nullable
    public String getFilePath() {
        return this.filePath;
    }

    public long getFileOffset() {
        return this.fileOffset;
    }

    public long getRemainingBytes() {
        return this.remainingBytes;
    }

    public int getPreviousChunk() {
        return this.previousChunk;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SliceCheckpoint)) {
            return false;
        }
        SliceCheckpoint sliceCheckpoint = (SliceCheckpoint) obj;
        String str;
        // A null filePath matches only another null path, and the other object's values are read
        // through its getters.
        if (this.fileExtractionStatus == sliceCheckpoint.getFileExtractionStatus() && ((str = this.filePath) != null ? str.equals(sliceCheckpoint.getFilePath()) : sliceCheckpoint.getFilePath() == null) && this.fileOffset == sliceCheckpoint.getFileOffset() && this.remainingBytes == sliceCheckpoint.getRemainingBytes() && this.previousChunk == sliceCheckpoint.getPreviousChunk()) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // Each long is folded into an int by XORing its high and low halves, so fileOffset 1L<<32
        // contributes 1. The running value is multiplied by 1000003 before each field is XORed in,
        // and int overflow simply wraps. A status of 0 starts the chain at 1000003.
        return ((((((((this.fileExtractionStatus  ^  1000003) * 1000003 ^ (this.filePath == null ? 0 : this.filePath.hashCode())) * 1000003 ^ ((int) (this.fileOffset ^ (this.fileOffset >>> 32)))) * 1000003) ^ ((int) (this.remainingBytes ^ (this.remainingBytes >>> 32)))) * 1000003) ^ this.previousChunk));
    }

    public String toString() {
        int i = this.fileExtractionStatus;
        String str = this.filePath;
        long j = this.fileOffset;
        long j2 = this.remainingBytes;
        int i2 = this.previousChunk;
        // The capacity is only a starting size that grows as needed. A null path adds 4 to it,
        // since String.valueOf gives "null", which is also what append prints.
        StringBuilder sb = new StringBuilder(157 + String.valueOf(str).length());
        sb.append("SliceCheckpoint{fileExtractionStatus=");
        sb.append(i);
        sb.append(", filePath=");
        sb.append(str);
        sb.append(", fileOffset=");
        sb.append(j);
        sb.append(", remainingBytes=");
        sb.append(j2);
        sb.append(", previousChunk=");
        sb.append(i2);
        sb.append("}");
        return sb.toString();
    }
}
