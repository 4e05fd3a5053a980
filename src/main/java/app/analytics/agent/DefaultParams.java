/*
 * Concrete AgentParams that only stores the given opt-out flag and parameter map, which may be
 * null.
 */
package app.analytics.agent;

import androidx.annotation.Nullable;

import java.util.Map;

public final class DefaultParams extends AgentParams {

    public DefaultParams(boolean optOut, @Nullable Map<String, String> params) {
        this.optOut = optOut;
        this.params = params;
    }
}
