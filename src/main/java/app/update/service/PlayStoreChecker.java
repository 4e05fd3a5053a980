package app.update.service;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PlayStoreChecker {

	/**
	 * True when the store app, which hosts the bound services, is installed.
	 */
	public static boolean isInstalled(Context context) {
		try {
			context.getPackageManager().getPackageInfo("com.android.vending", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
