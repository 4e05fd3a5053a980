/*
 * Tracks whether the app is in the foreground or background and publishes each change as a
 * StateTransition to registered observers. The constructor starts from UNKNOWN to UNKNOWN and
 * registers stateListener with the lifecycle. That listener turns lifecycle events into
 * applyForegroundState calls. applyForegroundState replaces stateData only when the state actually
 * changes, then drainPending logs it, calls reportStateChange and notifies the observers. A newly
 * added observer is also sent the state as it stood at registration.
 */
package analytics.events;

import android.content.ComponentCallbacks2;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.flurry.sdk.ao;
import com.flurry.sdk.be;
import com.flurry.sdk.p;

import java.util.HashMap;
import java.util.Map;

/**
 * Provides an interface for propagating any changes to the App state to all registered Observers.
 */
public class AppStateChangeProvider
        extends ObserverProvider<StateTransition> {

    /**
     * Replaced as a whole on each transition rather than mutated, so a reader holding the old
     * reference keeps a consistent previous/current pair.
     */
    public StateTransition stateData = null;

    public Callback<ao> stateListener = new Callback<ao>() {
        @Override
        public void onEvent(ao appStateEvent) {
            switch (appStateEvent.OooO00o) {
                case TRIM_MEMORY:
                    Bundle bundle = appStateEvent.OooO0O0;
                    // Only the TRIM_MEMORY_UI_HIDDEN level counts as going to the background; a
                    // missing bundle, a missing key or any other trim level leaves the state
                    // unchanged.
                    if (bundle != null && bundle.containsKey("trim_memory_level")
                            && bundle.getInt("trim_memory_level")
                            == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
                        applyForegroundState(AppStateChangeProvider.this, false);
                    }
                    break;
                case STARTED:
                    AppStateChangeProvider.applyForegroundState(AppStateChangeProvider.this, true);
                    break;
                case APP_BACKGROUND:
                    AppStateChangeProvider.applyForegroundState(AppStateChangeProvider.this, false);
                    break;
                default:
                    break;
            }
        }
    };

    public AppLifecycle lifecycle = null;


    public AppStateChangeProvider(@NonNull final AppLifecycle lifecycle) {
        super("AppStateChangeProvider");
        this.lifecycle = lifecycle;

        stateData = new StateTransition(p.UNKNOWN, p.UNKNOWN);
        lifecycle.addObserver(stateListener);
    }

    @Override
    public void addObserver(final Callback<StateTransition> observer) {
        super.addObserver(observer);
        // Captured when addObserver is called, so the observer's first event reflects registration
        // time even if stateData changes before the task runs.
        final StateTransition current = stateData;
        submit(new Task() {
            @Override
            public void execute() throws Exception {
                observer.onEvent(current);
            }
        });
    }

    public final p getCurrentState() {
        return stateData == null ? p.UNKNOWN : stateData.currentState;
    }

    public static void applyForegroundState(AppStateChangeProvider instance, boolean foreground) {
        p newState = foreground ? p.FOREGROUND : p.BACKGROUND;
        p curr = instance.stateData.currentState;
        // Repeated events are dropped: STARTED while already FOREGROUND sends nothing, while the
        // first STARTED after construction yields UNKNOWN to FOREGROUND.
        if (curr == newState) return;

        instance.stateData = new StateTransition(curr, newState);
        instance.drainPending();
    }


    public final void reportStateChange() {
        Map<String, String> params = new HashMap<>();
        params.put("previous_state", stateData.previousState.name());
        params.put("current_state", stateData.currentState.name());
        be.OooO0oO();
    }

    public final void drainPending() {
        FlurryLog.logDebugOnly(2, "AppStateChangeProvider", "AppStateChangeRule: prev " + stateData.previousState + " stateData.currentState:" + stateData.currentState);
        reportStateChange();
        // Observers get a fresh StateTransition copied from the current fields rather than the
        // stateData object itself.
        notifyObservers(new StateTransition(stateData.previousState, stateData.currentState));
    }
}
