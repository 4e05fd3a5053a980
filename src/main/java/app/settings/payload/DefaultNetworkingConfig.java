/*
 * Supplies the networking settings object used when none is received; its mapped
 * seconds_per_request value starts at zero.
 */
package app.settings.payload;

import app.json.annotation.JsonField;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

@AnyThread
public final class DefaultNetworkingConfig
		implements NetworkingConfig
{
	@JsonField(key = "seconds_per_request") private final double secondsPerRequest;

	public DefaultNetworkingConfig()
	{
		this.secondsPerRequest = 0;
	}

	@NonNull
	public static NetworkingConfig createDefault()
	{
		return new DefaultNetworkingConfig();
	}
}
