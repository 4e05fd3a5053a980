/*
 * Integer log-level flags; LEVEL_ALL is the bitwise OR of error and debug, giving 3.
 */
package app.analytics.agent;

public class LogLevel {

	public static int LEVEL_NONE = 0;
	public static int LEVEL_ERROR = 1;
	public static int LEVEL_DEBUG = 2;
	public static int LEVEL_ALL = LEVEL_ERROR | LEVEL_DEBUG;
}
