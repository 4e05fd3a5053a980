/*
 * Contract for accepting a log call at a level with a subTag of up to 13 characters, a title and
 * an item. It also creates Logger instances that carry a fixed subTag and title into those calls.
 */
package app.logging.api;

import android.util.Log;

import androidx.annotation.AnyThread;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Size;

@AnyThread
public interface LogDispatcher
{
    void log( @IntRange( from = Log.VERBOSE, to = Log.ERROR ) int level,
              @NonNull @Size( max = 13 ) String subTag,
              @NonNull String title, @Nullable Object item );
    
    @NonNull
    Logger createLogger( @NonNull @Size( max = 13 ) String subTag,
                          @NonNull String title );
}
