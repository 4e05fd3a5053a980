package app.update.common;

import android.content.Context;

public final class ContextHelper {

	/**
	 * The application context, or the context itself where it has none (a plain test context).
	 */
	public static Context getApplicationContext(Context context) {
		Context applicationContext = context.getApplicationContext();
		return applicationContext != null ? applicationContext : context;
	}
}
