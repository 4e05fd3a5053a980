package app.data.model;

import app.update.service.PlayCoreLogger;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Cache for the package version.
 */
public final class PackageVersionCache {
	public static final PlayCoreLogger logger = new PlayCoreLogger("PackageStateCache");
	public final Context context;

	/**
	 * -1 means not yet read. A failed lookup leaves it at -1, so the next call tries again.
	 */
	public int cachedVersionCode = -1;

	/**
	 * Constructs a new cache using the given context.
	 *
	 * @param context Context that will be used to retrieve the cache information.
	 */
	public PackageVersionCache(Context context) {
		this.context = context;
	}

	/**
	 * Gets the application's version code, retrieving it from the package manager if it isn't cached yet.
	 * When it can't be retrieved, a warning is logged and -1 is returned.
	 *
	 * @return The version code of the application.
	 */
	public final synchronized int getVersionCode() {
		if (cachedVersionCode == -1) {
			try {
				String packageName = context.getPackageName();
				PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
				cachedVersionCode = packageInfo.versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				logger.warn("The current version of the app could not be retrieved");
			}
		}
		return cachedVersionCode;
	}
}
