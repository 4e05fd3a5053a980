package analytics.events;

/**
 * Notified on app state transitions and sends them as a frame.
 */
public final class DimensionChangeObserver implements Callback<StateTransition> {
    @Override
    public final void onEvent(StateTransition stateTransition) {
        // The width slot takes the previous state's d and the height slot the current state's d.
        int width = stateTransition.previousState.d;
        int height = stateTransition.currentState.d;

        DimensionPair dimensionPair = new DimensionPair(width, height);
        AppStateEvent appStateEvent = new AppStateEvent(dimensionPair);
        StreamingManager.getInstance().sendFrame(appStateEvent);
    }
}
