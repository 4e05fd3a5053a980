/*
 * Lazily creates one shared manager whose base class gets a PriorityBlockingQueue of runnables,
 * initial capacity 11, ordered by PriorityComparator, with millisecond time units.
 */
package analytics.events;

import com.flurry.sdk.de_2;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Singleton manager that runs HTTP requests in priority order.
 */
public final class HttpRequestManager extends BaseRequestManager<de_2> {

    public static HttpRequestManager instance;

    public HttpRequestManager() {
        super("HttpRequestManager", TimeUnit.MILLISECONDS, new PriorityBlockingQueue<Runnable>(11, new PriorityComparator()));
    }

    /**
     * Synchronized so that threads calling this first at the same time share a single created
     * instance.
     */
    public static synchronized HttpRequestManager getInstance(){
        if (instance == null) {
            instance = new HttpRequestManager();
        }
        return instance;
    }
}
