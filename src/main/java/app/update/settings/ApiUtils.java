package app.update.settings;

import android.os.Bundle;

public final class ApiUtils {

	/**
	 * The extras every call to a store service carries: the library version that asks.
	 */
	public static Bundle getServiceName(String service) {
		Bundle bundle = new Bundle();
		bundle.putInt("playcore_version_code", 11000);
		return bundle;
	}
}
