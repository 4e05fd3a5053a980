/*
 * Receives each state that a StateBroadcaster passes to its listeners.
 */
package app.update.state;

import androidx.annotation.NonNull;

public interface StateListener<StateT> {
   void onUpdate(@NonNull StateT state);
}
