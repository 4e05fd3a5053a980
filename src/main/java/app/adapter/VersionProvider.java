/*
 * Supplies the boot layer's version code by delegating the lookup to DeviceIdUtils for the given
 * Context.
 */
package app.adapter;

import android.content.Context;

import app.support.util.DeviceIdUtils;

public class VersionProvider implements app.base.boot.version.VersionProvider {


    @Override
    public int getVersionCode(Context context) {
        return DeviceIdUtils.getVersionCode(context);
    }
}
