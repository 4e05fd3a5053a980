package app.base.boot.version;

import android.content.Context;

/**
 * Gives the host app's version code.
 */
public interface VersionProvider {
    int getVersionCode(Context context);
}
