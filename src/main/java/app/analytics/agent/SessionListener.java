/*
 * Contract for session start and end events plus the logging and crash-reporting switches.
 */
package app.analytics.agent;

public interface SessionListener {

	void setLogEnabled(boolean value);
	void onSessionStart();
	void setCrashReporting(boolean value);
	void onSessionEnd();
}
