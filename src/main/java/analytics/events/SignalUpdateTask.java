/*
 * Queued task carrying one optional signal reading for a NetworkProvider. The cellular update runs
 * first, so refreshNetworkState sees the changed flag it sets.
 */
package analytics.events;

import android.telephony.SignalStrength;

public final class SignalUpdateTask extends Task {
    @Override public final void execute() throws Exception {
        provider.updateCellularInfo(signalStrength);
        provider.refreshNetworkState();
    }
    public final NetworkProvider provider;
    public final SignalStrength signalStrength;
    public SignalUpdateTask(NetworkProvider provider, SignalStrength signalStrength) {
        this.provider = provider;
        this.signalStrength = signalStrength;
    }

}
