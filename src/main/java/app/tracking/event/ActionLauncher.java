/*
 * Adds four launch variants to the activity helper. Each takes, in the same order, a primary
 * Action0, a fallback Action0, a BooleanCallback check, a String key and an int interval.
 */
package app.tracking.event;

import com.common.statistics.utils.action.Action0;

public class ActionLauncher extends AbstractActivityHelper {

	public void launch(Action0 action, Action0 fallbackAction, BooleanCallback booleanCallback, String key, int interval) {
		throw null;
	}

	public void launchWithFallback(Action0 action, Action0 fallbackAction, BooleanCallback booleanCallback
			, String key, int interval) {
		throw null;
	}

	public void launchDeferred(Action0 action, Action0 fallbackAction, BooleanCallback booleanCallback, String key
			, int interval) {
		throw null;
	}

	public void launchOnce(Action0 action, Action0 fallbackAction, BooleanCallback booleanCallback, String key
			, int interval) {
		throw null;
	}

}
