/*
 * Holds the remote settings payload as fields mapped to JSON keys, with a no-argument constructor
 * supplying defaults. Incoming JSON is marked ready and given the current time by createReady,
 * turned into an instance by fromJson, and can be written back with toJson. Readers get the raw
 * fields or derived views: a consent state built from ready, modes and host, and a privacy policy
 * read from the ccpa entry of host.
 */
package app.settings.payload;

import sdk.consent.ConsentState;
import sdk.consent.DefaultConsentState;
import app.json.annotation.JsonExclude;
import app.json.annotation.JsonField;
import app.json.value.JsonArray;
import app.json.value.JsonArrayValue;
import app.json.value.JsonMapper;
import app.json.value.JsonObjectWrapper;
import app.json.value.JsonStore;
import app.util2.ApiService;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import com.kochava.core.json.internal.JsonException;

@AnyThread
public final class RemoteSettings
		implements ConsentConfig
{
	@NonNull
	@JsonExclude
	public static final String CCPA_KEY = "ccpa";

    @JsonField(interfaceImplType = EndpointConfig.class, key = "audit")
    @NonNull
    private final EndpointSettings audit;
    @JsonField(interfaceImplType = DefaultNetworkingConfig.class, key = "networking")
    @NonNull
    private final NetworkingConfig networking;
    @JsonField(interfaceImplType = DefaultRefreshTiming.class, key = "config")
    @NonNull
    private final RefreshTiming config;
    @JsonField(key = "received_time_millis")
    private final long receivedTimeMillis;
    @JsonField(key = "ready")
    private final boolean ready;
    @JsonField(key = "modes")
    @NonNull
    private final JsonArrayValue modes;
    @JsonField(key = "host")
    @NonNull
    private final JsonStore host;
    @JsonField(key = "token")
    @NonNull
    private final String token;

    /**
     * Defaults describe settings never received: not ready, received at time zero, empty modes,
     * host and token; fromJson returns them when deserialization fails.
     */
    public RemoteSettings()
    {
        this.ready = false;
        this.receivedTimeMillis = 0L;
        this.config = DefaultRefreshTiming.createDefault();
        this.networking = DefaultNetworkingConfig.createDefault();
        this.audit = EndpointConfig.createDefault();
        this.modes = JsonArray.empty();
        this.host = JsonObjectWrapper.createEmpty();
        this.token = "";
    }

    @NonNull
    public static ConsentConfig createReady(@NonNull final JsonStore node)
    {
        // The receipt time written here is what the refresh windows in
        // SettingsTransmitTask.isRequired measure from; the node passed in is changed in place.
        node.putBoolean("ready", true);
        node.putLong("received_time_millis", ApiService.currentTimeMillis());
        return RemoteSettings.fromJson(node);
    }

    @NonNull
    public static ConsentConfig fromJson(@NonNull final JsonStore source)
    {
        // A JsonException is printed and replaced by a default, unready instance instead of being
        // thrown to the caller.
        try {
            return JsonMapper.deserialize(source, RemoteSettings.class);
        } catch (JsonException e) {
            e.printStackTrace();
            return new RemoteSettings();
        }
    }

    @Override
    @NonNull
    public final JsonArrayValue getRemoteConfig() {
        return modes;
    }

	@Override
	@NonNull
    public final RefreshTiming getRefreshTiming()
	{
		return config;
	}

	@Override
    public final boolean isReady()
	{
		return ready;
	}

	@Override
    @NonNull
    public final JsonStore toJson()
	{
        // On a serialization failure an empty JSON object is returned instead of throwing.
        try {
            return JsonMapper.serialize(this);
        } catch (final JsonException ignored) {
            return JsonObjectWrapper.createEmpty();
        }
    }

	@Override
	public final long getReceivedTimeMillis()
	{
		return receivedTimeMillis;
	}

    @Override
    @NonNull
    public final ConsentState getConsentState() {
        // Built anew on each call from the stored fields.
        return DefaultConsentState.create(ready, modes, host);
    }

    @Override
    @NonNull
    public final String getToken() {
        return token;
    }

    @Override
    @NonNull
    public final EndpointSettings getAudit() {
        return audit;
    }

    @Override
    @NonNull
    public final PrivacyPolicy getPrivacyPolicy() {
        // Reads the ccpa object out of host on each call and maps it into a policy.
        return PrivacyPolicyConfig.fromJson(this.host.getJsonObject(CCPA_KEY, true));
    }
}
