/*
 * Yields a value of type T whenever get is called.
 */
package app.update.service;

public interface Supplier<T> {

    T get();

}
