/*
 * Keeps a set of state listeners and a broadcast receiver for one intent filter, and registers
 * that receiver with the stored context only while there is demand. Every intent the receiver gets
 * is passed to the subclass's onBroadcast. register, unregister and setListening each change the
 * demand and then recompute registration under the object's lock, so receiver changes stay
 * consistent with the listener set.
 */
package app.update.state;

import app.update.common.ContextHelper;
import app.update.service.PlayCoreLogger;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.Nullable;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public abstract class StateBroadcaster<StateT> {
   public final PlayCoreLogger host;
   public final IntentFilter filter;
   public final Context context;
   public final Set<StateListener<StateT>> listeners = new HashSet();
   @Nullable
   public UpdateReceiver receiver = null;
   /**
    * When true, the receiver stays registered even with no listeners.
    */
   public volatile boolean listening = false;

   public StateBroadcaster(PlayCoreLogger host, IntentFilter filter, Context context) {
      this.host = host;
      this.filter = filter;
      this.context = ContextHelper.getApplicationContext(context);
   }

   public abstract void onBroadcast(Context context, Intent intent);

   /**
    * Registers a new receiver when listening is set or any listener exists and none is held.
    * Unregisters and drops it once both are false. It takes no lock itself, and the callers in
    * this class already hold the object's lock.
    */
   public final void updateRegistration() {
      if ((this.listening || !this.listeners.isEmpty()) && this.receiver == null) {
         this.receiver = new UpdateReceiver(this);
         this.context.registerReceiver(this.receiver, this.filter);
      }

      if (!this.listening && this.listeners.isEmpty() && this.receiver != null) {
         this.context.unregisterReceiver(this.receiver);
         this.receiver = null;
      }
   }

   public final synchronized void register(StateListener<StateT> listener) {
      this.listeners.add(listener);
      this.updateRegistration();
   }

   public final synchronized void unregister(StateListener<StateT> listener) {
      this.listeners.remove(listener);
      this.updateRegistration();
   }

   public final synchronized void setListening(boolean listening) {
      this.listening = listening;
      this.updateRegistration();
   }

   public final synchronized void notifyListeners(StateT state) {
      // Iterates over a copy, so a listener that registers or unregisters from inside onUpdate on
      // the same thread does not disturb the loop.
      Iterator iterator = (new HashSet(this.listeners)).iterator();

      while (iterator.hasNext()) {
         StateListener listener = (StateListener) iterator.next();
         listener.onUpdate(state);
      }

   }

   public final synchronized boolean isRegistered() {
      return this.receiver != null;
   }
}
