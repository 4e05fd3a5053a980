package analytics.events;

import android.app.Activity;

import com.flurry.sdk.ao;

/**
 * Watches the activity lifecycle and sends the app orientation once an activity resumes.
 */
public final class LocationObserver implements Callback<ao> {
    @Override
    public void onEvent(ao event) {
        if (event.OooO00o == ao.a.RESUMED && AppContext.getContext() != null) {
            OrientationProvider.dispatchOrientation(AppContext.getContext().getResources().getConfiguration().orientation);
        }
    }
}
