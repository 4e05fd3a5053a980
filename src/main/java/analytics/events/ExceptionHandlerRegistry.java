/*
 * Installs one process-wide dispatcher as the default uncaught-exception handler. It passes each
 * uncaught exception to the registered handlers, then to whichever default handler was in place
 * before. The first getInstance call creates the singleton, and its constructor performs the swap.
 * Handlers are held weakly, so one that nothing else references can drop out.
 */
package analytics.events;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class ExceptionHandlerRegistry {

    public static ExceptionHandlerRegistry instance;
    /**
     * Used as a set; the Void values carry nothing.
     */
    public final Map<Thread.UncaughtExceptionHandler, Void> handlers = new WeakHashMap<>();
    public final Thread.UncaughtExceptionHandler defaultHandler;

    public ExceptionHandlerRegistry() {
        // Captured before the replacement so the previous default handler still runs last.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new DispatchingHandler());
    }

    public static synchronized ExceptionHandlerRegistry getInstance() {
        if (instance == null) {
            instance = new ExceptionHandlerRegistry();
        }
        return instance;
    }

    public final Set<Thread.UncaughtExceptionHandler> getHandlers() {
        synchronized (handlers) {
            return handlers.keySet();
        }
    }

    public final class DispatchingHandler implements Thread.UncaughtExceptionHandler {
        @Override
        public final void uncaughtException(Thread t, Throwable e) {
            List<Thread.UncaughtExceptionHandler> snapshot;
            synchronized (handlers) {
                // Copying under the lock lets handlers run without holding it, and each handler's
                // exceptions are swallowed so later handlers and the old default still run.
                snapshot = new ArrayList<>(getHandlers());
            }
            for (Thread.UncaughtExceptionHandler handler : snapshot) {
                try {
                    handler.uncaughtException(t, e);
                } catch (Throwable ignored) {
                }
            }

            if (defaultHandler != null) {
                try {
                    defaultHandler.uncaughtException(t, e);
                } catch (Throwable ignored) {
                }
            }
        }
    }
}
