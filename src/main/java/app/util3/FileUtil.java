package app.util3;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileUtil {

    /**
     * The app's folder in the shared Pictures directory, made if missing; null when it can't be
     * made.
     */
    public static File getAppPicturesDir(Context context) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                context.getApplicationInfo().loadLabel(context.getPackageManager()).toString());
        return dir.isDirectory() || dir.mkdirs() ? dir : null;
    }
}
