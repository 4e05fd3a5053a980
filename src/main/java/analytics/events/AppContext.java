package analytics.events;

import android.content.Context;

/**
 * The application context the agent was started with.
 */
public final class AppContext {

    private static Context context;

    public static synchronized void init(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    public static Context get() {
        return context;
    }

    public static Context getContext() {
        return context;
    }
}
