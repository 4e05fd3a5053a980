package com.kochava.consent.log;

import app.logging.api.LogController;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

/**
 * Defines the different logging levels available.
 */
@AnyThread
public enum LogLevel {
	/**
	 * No logs.
	 */
	NONE,
	
	/**
	 * Only error results appear.
	 */
	ERROR,
	
	/**
	 * Warnings and errors will be logged.
	 */
	WARN,
	
	/**
	 * Provides more detailed information. Used when a level is not recognized.
	 */
	INFO,
	
	/**
	 * Advanced debug information.
	 */
	DEBUG,
	
	/**
	 * Most detailed level possible.
	 */
	TRACE;
	
	/**
	 * Fetches the associated {@link android.util.Log} level.
	 */
	public final int toLevel() {
		// Values follow android.util.Log priorities, from VERBOSE 2 to ASSERT 7. NONE takes 7, the
		// top priority. INFO and any other constant fall to the default 4.
		switch (this) {
			case NONE:
				return 7;
			case ERROR:
				return 6;
			case WARN:
				return 5;
			case DEBUG:
				return 3;
			case TRACE:
				return 2;
			default:
				return 4;
		}
	}
	
	/**
	 * Fetches the log level object from an {@link android.util.Log} level.
	 *
	 * @param level A valid {@link android.util.Log} level.
	 * @return The level enum value, {@link #INFO} for unknown levels.
	 */
	@NonNull
	public static LogLevel fromLevel(final int level) {
		// This reverses toLevel for 2 to 7, so fromLevel(toLevel(x)) == x for every constant.
		// Anything outside that range, such as 0 or 8, becomes INFO.
		switch (level) {
			case 2:
				return TRACE;
			case 3:
				return DEBUG;
			case 4:
				return INFO;
			case 5:
				return WARN;
			case 6:
				return ERROR;
			case 7:
				return NONE;
			default:
				return INFO;
		}
	}
	
	/**
	 * Fetches the log level object from a string value.
	 *
	 * @param string The level as a string.
	 * @return The level enum value.
	 */
	@NonNull
	public static LogLevel fromString(@NonNull final String string) {
		// Whatever int the parser yields passes through fromLevel, so a result outside 2 to 7
		// becomes INFO.
		return fromLevel(LogController.parseLevel(string));
	}
}
