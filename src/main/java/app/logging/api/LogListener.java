/*
 * Callback that receives each entry the controller passes to it.
 */
package app.logging.api;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

@AnyThread
public interface LogListener
{
    void onEntry( @NonNull LogEntry entry );
}
