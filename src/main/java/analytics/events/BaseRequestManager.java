package analytics.events;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs requests one at a time, in the order of the given queue.
 */
public class BaseRequestManager<T extends Runnable> extends ThreadPoolExecutor {

    public final String name;

    public BaseRequestManager(String name, TimeUnit unit, PriorityBlockingQueue<Runnable> queue) {
        super(1, 1, 0L, unit, queue);
        this.name = name;
    }
}
