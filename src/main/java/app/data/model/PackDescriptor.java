/*
 * Abstract view of a pack's name, status and path. create builds an AssetPackLocation with status
 * 0 from a name and a second string.
 */
package app.data.model;

import androidx.annotation.Nullable;

public abstract class PackDescriptor {
    @Nullable
    public abstract String getName();

    public abstract int getStatus();

    @Nullable
    public abstract String getPath();

    public static PackDescriptor create(String name, String code) {
        return new AssetPackLocation(0, name, code);
    }
}
