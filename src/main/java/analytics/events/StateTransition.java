/*
 * Immutable pair of the previous and current state for one transition.
 */
package analytics.events;

import com.flurry.sdk.p;

public final class StateTransition {
    public final p previousState;
    public final p currentState;

    public StateTransition(p previousState, p currentState) {
        this.previousState = previousState;
        this.currentState = currentState;
    }

    @Override
    public final String toString() {
        // Parts are joined without separators; a null state throws NullPointerException.
        String str = "Previous" + this.previousState.toString() + "Current" + this.currentState.toString();
        return str;
    }
}
