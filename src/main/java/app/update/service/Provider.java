/*
 * Source of a value of type T, produced on each get call.
 */
package app.update.service;

public interface Provider<T> {

    T get();

}
