/*
 * Base value type holding an optional string parameter map and an opt-out flag, with equals and
 * hashCode built on both fields. Subclasses fill the public fields directly. Because equals also
 * demands the same runtime class, an instance of one subclass never equals an instance of another,
 * even with identical fields.
 */
package app.analytics.agent;

import java.util.Map;

public abstract class AgentParams {

    public Map<String, String> params;
    public boolean optOut;


    public Map<String, String> getParams() {
        return params;
    }

    public boolean getOptOut() {
        return optOut;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AgentParams that = (AgentParams) o;

        if (optOut != that.getOptOut()) return false;
        return params != null ? params.equals(that.getParams()) : that.getParams() == null;
    }

    @Override
    public int hashCode() {
        int result = (optOut ? 1 : 0);
        result = 31 * result + (params != null ? params.hashCode() : 0);
        return result;
    }
}
