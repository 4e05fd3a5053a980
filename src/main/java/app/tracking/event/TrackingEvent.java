/*
 * Holds eight public fields for a tracking event, read through static getters that take the event
 * as an argument. It also has four track variants, each taking an event name, a retry count, an
 * Action0, an enabled flag and an async flag.
 */
package app.tracking.event;

import com.common.statistics.utils.action.Action0;

public class TrackingEvent extends AbstractActivityHelper {

	/**
	 * The fields are public, so direct access and the static getters read the same value.
	 */
	public String category;
	public int priority;
	public String label;
	public int count;
	public int duration;
	public String action;
	public String name;
	public int sequence;

	/**
	 * Each static getter reads the field straight from the passed event, so a null event throws
	 * NullPointerException rather than returning a default.
	 */
	public static String getCategory(TrackingEvent event)
	{
		return event.category;
	}
	public static int getPriority(TrackingEvent event)
	{
		return event.priority;
	}
	public static String getLabel(TrackingEvent event)
	{
		return event.label;
	}
	public static int getCount(TrackingEvent event)
	{
		return event.count;
	}
	public static int getDuration(TrackingEvent event)
	{
		return event.duration;
	}
	public static String getAction(TrackingEvent event)
	{
		return event.action;
	}
	public static String getName(TrackingEvent event)
	{
		return event.name;
	}
	public static int getSequence(TrackingEvent event)
	{
		return event.sequence;
	}

	public void track(String eventName, int retryCount, Action0 action, boolean enabled, boolean async) {
		throw null;
	}

	public void trackWithRetry(String eventName, int retryCount, Action0 action, boolean enabled, boolean async) {
		throw null;
	}

	public void trackOnce(String eventName, int retryCount, Action0 action, boolean enabled, boolean async) {
		throw null;
	}

	public void trackSilently(String eventName, int retryCount, Action0 action, boolean enabled, boolean async) {
		throw null;
	}
		
}
