/*
 * Callback that copies the fields of an au notification into a NetworkPayload, streams it as a
 * NetworkEvent and logs the notification for debugging.
 */
package analytics.events;

import com.flurry.sdk.au;

public final class NetworkObserver implements Callback {
    @Override
    public final void onEvent(final Object notification) {
        // A notification of any other type makes this cast throw ClassCastException, so register
        // this callback only for au notifications.
        au networkStateEvent = (au) notification;
        NetworkPayload networkChangePayload = new NetworkPayload(
                networkStateEvent.OooO0O0.e,
                networkStateEvent.OooO0OO,
                networkStateEvent.OooO0Oo,
                networkStateEvent.OooO0o0,
                networkStateEvent.OooO0o,
                networkStateEvent.OooO0oO,
                networkStateEvent.OooO0oo,
                networkStateEvent.OooO);

        NetworkEvent networkEvent = new NetworkEvent(networkChangePayload);
        StreamingManager.getInstance().sendFrame(networkEvent);
        FlurryLog.logDebugOnly(4, "NetworkObserver", "NetworkProvider" + networkStateEvent);
    }
}
