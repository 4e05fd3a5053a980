package app.update.service;

import android.util.Log;

import java.util.Locale;

/**
 * Tagged logger of the store plumbing; messages are String.format patterns.
 */
public final class PlayCoreLogger {

	public final String tag;

	public PlayCoreLogger(String tag) {
		this.tag = "PlayCore:" + tag;
	}

	public static String format(String format, Object... args) {
		return args.length == 0 ? format : String.format(Locale.US, format, args);
	}

	public final void log(String format, Object... args) {
		info(format, args);
	}

	public final void info(String format, Object... args) {
		Log.i(tag, format(format, args));
	}

	public final void debug(String format, Object... args) {
		Log.d(tag, format(format, args));
	}

	public final void warn(String format, Object... args) {
		Log.w(tag, format(format, args));
	}

	public final void error(String format, Object... args) {
		Log.e(tag, format(format, args));
	}

	public final void error(Throwable throwable, String format, Object... args) {
		Log.e(tag, format(format, args), throwable);
	}
}
