package app.update.service;

/**
 * Attaches suppressed exceptions through Throwable.addSuppressed.
 */
public final class ThrowableUtils {

	public static final SuppressStrategy STRATEGY = new AddSuppressedStrategy();

	public static void addSuppressed(Throwable exception, Throwable suppressed) {
		STRATEGY.addSuppressed(exception, suppressed);
	}
}
