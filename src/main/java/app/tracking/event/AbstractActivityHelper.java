/*
 * Base for helpers that hold an Activity and declare a callback returning a boolean.
 */
package app.tracking.event;

import android.app.Activity;

public abstract class AbstractActivityHelper {

	public Activity activity;

	public interface BooleanCallback {
		boolean call();
	}

}
