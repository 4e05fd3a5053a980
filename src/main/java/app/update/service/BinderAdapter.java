/*
 * Turns a raw IBinder from a bound service into a typed interface T.
 */
package app.update.service;

import android.os.IBinder;

public interface BinderAdapter<T> {
   T fromBinder(IBinder service);
}
