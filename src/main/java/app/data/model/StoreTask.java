/*
 * Marker subtype of Provider adding no methods, implemented by ListProvider.
 */
package app.data.model;

import app.update.service.Provider;

public interface StoreTask<T> extends Provider<T> {
}
