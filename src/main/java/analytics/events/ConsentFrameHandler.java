/*
 * Turns consent delivered to this callback into a consent report and sends it to the
 * StreamingManager singleton, dropping null input with a verbose log.
 */
package analytics.events;

import app.analytics.agent.AgentParams;

/**
 * Sends received consent as a frame to the streaming manager.
 */
public final class ConsentFrameHandler implements Callback {
    
    @Override
    public final void onEvent(Object frame) {
        // Any non-null object that is not AgentParams throws ClassCastException here, while null
        // passes the cast and is handled below.
        AgentParams consent = (AgentParams) frame;

        if (consent == null) {
            FlurryLog.logVerbose("ConsentFrame",
                    "Consent is null, do not send the frame.");
            return;
        }

        ConsentRecord consentRecord = new ConsentRecord(consent.getOptOut(), consent.getParams());
        ConsentReport consentReport = new ConsentReport(consentRecord);

        StreamingManager.getInstance().sendFrame(consentReport);
    }
}
