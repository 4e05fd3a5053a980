package analytics.events;

/**
 * Observer of the data an ObserverProvider publishes.
 */
public interface Callback<T> {

    void onEvent(T data);
}
