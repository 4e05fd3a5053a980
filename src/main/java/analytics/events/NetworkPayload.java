package analytics.events;

import org.json.JSONException;
import org.json.JSONObject;

public final class NetworkPayload extends BasePayload {
    public final int networkType;
    public final boolean connected;
    public final String cellularName;
    public final String networkOperator;
    public final String simOperator;
    public final String simId;
    public final String simName;
    public final String band;

    public NetworkPayload(int networkType, boolean connected, String cellularName, String networkOperator,
                          String simOperator, String simId, String simName, String band) {
        this.networkType = networkType;
        this.connected = connected;
        this.cellularName = cellularName;
        this.networkOperator = networkOperator;
        this.simOperator = simOperator;
        this.simId = simId;
        this.simName = simName;
        this.band = band;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = super.toJson();
        json.put("fl.network.type", networkType);
        json.put("fl.network.connected", connected);
        json.put("fl.cellular.name", cellularName);
        json.put("fl.network.operator", networkOperator);
        json.put("fl.sim.operator", simOperator);
        json.put("fl.sim.id", simId);
        json.put("fl.sim.name", simName);
        json.put("fl.network.band", band);
        return json;
    }
}
