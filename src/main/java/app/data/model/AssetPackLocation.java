/*
 * Immutable value holding a pack's storage method and two nullable paths, exposed through the
 * PackDescriptor accessors getStatus, getPath and getName. equals and hashCode cover all three
 * fields. equals reads the other side through those accessors, so any PackDescriptor with matching
 * values counts as equal.
 */
package app.data.model;

import androidx.annotation.Nullable;

public final class AssetPackLocation extends PackDescriptor {

    public final int packStorageMethod;

    public final String path;

    public final String assetsPath;

    /**
     * Stores the arguments unchanged; either string may be null.
     */
    public AssetPackLocation(int i, @Nullable String str, @Nullable String str2) {
        this.packStorageMethod = i;
        this.path = str;
        this.assetsPath = str2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof PackDescriptor) {
            PackDescriptor packDescriptor = (PackDescriptor) obj;
            if (this.packStorageMethod == packDescriptor.getStatus()) {
                String str = this.path;
                // Null-safe match: a null path equals only a null getPath().
                if (str != null ? str.equals(packDescriptor.getPath()) : packDescriptor.getPath() == null) {
                    String str2 = this.assetsPath;
                    // assetsPath is compared with getName(), since getName returns assetsPath.
                    String name = packDescriptor.getName();
                    if (str2 != null ? str2.equals(name) : name == null) {
                        return true;
                    }
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each field is XORed into the running value, which is then multiplied by 1000003; a null
        // string contributes 0.
        int hashCode = (this.packStorageMethod ^ 1000003) * 1000003;
        String str = this.path;
        // The trailing XOR with 0 leaves the value unchanged.
        int hashCode2 = ((hashCode ^ (str == null ? 0 : str.hashCode())) * 1000003) ^ 0;
        String str2 = this.assetsPath;
        return hashCode2 ^ (str2 != null ? str2.hashCode() : 0);
    }

    @Override
    public final String toString() {
        int i = this.packStorageMethod;
        String str = this.path;
        String str2 = this.assetsPath;
        // Capacity is the fixed text plus both strings as String.valueOf renders them, so a null
        // field counts as the four characters of "null".
        StringBuilder sb = new StringBuilder(String.valueOf(str).length() + 68 + String.valueOf(str2).length());
        sb.append("AssetPackLocation{packStorageMethod=");
        sb.append(i);
        sb.append(", path=");
        sb.append(str);
        sb.append(", assetsPath=");
        sb.append(str2);
        sb.append("}");
        return sb.toString();
    }

    @Override
    @Nullable
    public final String getName() {
        return this.assetsPath;
    }

    @Override
    public final int getStatus() {
        return this.packStorageMethod;
    }

    @Override
    @Nullable
    public final String getPath() {
        return this.path;
    }
}
