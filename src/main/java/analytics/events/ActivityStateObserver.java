/*
 * Receives the activity events that InstantAppProvider registers for. It wraps each one in an
 * ActivityCreatedTask and hands it to the provider's submit, so the callback does no checking
 * itself.
 */
package analytics.events;

import com.flurry.sdk.ao;

public final class ActivityStateObserver implements Callback {
    public final InstantAppProvider provider;

    public ActivityStateObserver(InstantAppProvider instantAppProvider) {
        this.provider = instantAppProvider;
    }

    @Override
    public final void onEvent(Object event) {
        ao activityEvent = (ao) event;
        InstantAppProvider.submitTask(this.provider, new ActivityCreatedTask(this, activityEvent));
    }
}
