package analytics.events;

/**
 * On each session start sends the app info and dynamic session info frames.
 */
public final class OrientationObserver implements Callback<FlagPair> {
    @Override
    public void onEvent(FlagPair sessionProperties) {
        if (sessionProperties.enabled) {
            AppInfoEvent.reportAppInfo();
            DynamicSessionInfoEvent.reportDynamicSessionInfo();
        }
    }
}
