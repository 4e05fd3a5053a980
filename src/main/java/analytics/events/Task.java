package analytics.events;

import android.util.Log;

/**
 * One unit of agent work. run() calls execute() and logs, rather than throws, what it raises.
 */
public abstract class Task implements Runnable {

    public abstract void execute() throws Exception;

    @Override
    public void run() {
        try {
            execute();
        } catch (Throwable t) {
            FlurryLog.logWithTrace(Log.ERROR, "Task", "Task failed", t);
        }
    }
}
