package app.data.model;

/**
 * Single-method task yielding a value. ListProvider implements it with the raw type.
 */
public interface StoreTask<T> {
    T get();
}
