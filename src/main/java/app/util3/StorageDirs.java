package app.util3;

import android.content.Context;

import androidx.annotation.Nullable;

import java.io.File;

/**
 * Where the app keeps its files: saved pages and images in the app's external files folder,
 * temporary images in its cache folder.
 */
public class StorageDirs {

    /** Null when the external storage is not available. */
    @Nullable
    public static File getDataDir(Context context) {
        return context.getExternalFilesDir(null);
    }

    public static File getCacheDir(Context context) {
        return context.getCacheDir();
    }
}
