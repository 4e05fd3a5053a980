/*
 * Argument-less hook, passed through the builder as the session callback.
 */
package app.analytics.agent;

public interface Callback {

	void run();
}
