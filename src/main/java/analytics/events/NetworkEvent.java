package analytics.events;

import com.flurry.sdk.ji;

public final class NetworkEvent extends BaseReport {
    public NetworkEvent(NetworkPayload payload) {
        super(payload);
    }

    @Override
    public ji getType() {
        return ji.NETWORK;
    }
}
