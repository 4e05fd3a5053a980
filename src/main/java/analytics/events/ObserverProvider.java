/*
 * Keeps a set of callbacks and delivers each published value to every one. Adding, removing and
 * notifying all run as tasks submitted to this processor, so the HashSet is only touched from
 * those tasks. Because it is a HashSet, a callback added twice is kept once, and delivery order
 * among observers is not defined.
 */
package analytics.events;

import com.flurry.sdk.eq;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Future;

/**
 * Provides an interface for observing data produced by a given provider.
 * State modification is submitted to the worker queue.
 */
public class ObserverProvider<T> extends AbstractProcessor {

    public Set<Callback<T>> observers = null;

    public ObserverProvider(String name) {
        super(name, eq.OooO00o(eq.a.PROVIDER));
        observers = new HashSet<>();
    }

    public void notifyObservers(final T data) {
        submit(new Task() {
            @Override
            public void execute() {
                // Each observer gets its own submitted task, so one observer's delivery runs
                // separately from the others. An observer added after this loop runs misses the
                // value.
                for (final Callback<T> o : observers) {
                    ObserverProvider.scheduleTask(ObserverProvider.this, new Task() {
                        @Override
                        public void execute() {
                            o.onEvent(data);
                        }
                    });
                }
            }
        });
    }

    public void onReset() {}

    public void addObserver(final Callback<T> observer) {
        // Null observers are ignored here, so the set never holds null.
        if (observer == null) return;

        submit(new Task() {
            @Override
            public void execute() {
                observers.add(observer);
            }
        });
    }

    public void removeObserver(final Callback<T> observer) {
        submit(new Task() {
            @Override
            public void execute() {
                observers.remove(observer);
            }
        });
    }

    public static Future scheduleTask(ObserverProvider provider, Runnable r) {
        return provider.submit(r);
    }
}
