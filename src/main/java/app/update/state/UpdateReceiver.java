/*
 * Broadcast receiver that forwards every intent it receives, with its context, unchanged to its
 * owning StateBroadcaster's onBroadcast.
 */
package app.update.state;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class UpdateReceiver extends BroadcastReceiver {
   public final StateBroadcaster owner;

   public UpdateReceiver(StateBroadcaster owner) {
      this.owner = owner;
   }

   @Override
   public final void onReceive(Context context, Intent intent) {
      this.owner.onBroadcast(context, intent);
   }
}
