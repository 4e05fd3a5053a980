/*
 * Submitted through the provider for each activity event. The first CREATED event seen while no
 * instant app name is stored does three things: it saves that event's activity_name, publishes
 * state, and unregisters the provider's activity observer so later events do nothing.
 */
package analytics.events;

import com.flurry.sdk.ao;

public final class ActivityCreatedTask extends Task {
    public final ao event;
    public final ActivityStateObserver observer;

    public ActivityCreatedTask(ActivityStateObserver activityStateObserver, ao activityEvent) {
        this.observer = activityStateObserver;
        this.event = activityEvent;
    }

    @Override
    public final void execute() throws Exception {
        // Take the name from the first created activity, then stop listening
        if (InstantAppProvider.getInstantAppName(this.observer.provider) == null && this.event.OooO00o.equals(ao.a.CREATED)) {
            InstantAppProvider.setInstantAppName(this.observer.provider, this.event.OooO0O0.getString("activity_name"));
            // Publishing here sends the state that publishState held back for an instant app while
            // its name was still unknown.
            InstantAppProvider.publishStateOf(this.observer.provider);
            InstantAppProvider.getActivityTracker(this.observer.provider).removeObserver(InstantAppProvider.getActivityObserver(this.observer.provider));
        }
    }
}
