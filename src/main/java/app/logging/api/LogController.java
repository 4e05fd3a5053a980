/*
 * Filters log calls against two independent minimum levels, one for printing to the Android log
 * and one for an optional listener. It also keeps recent INFO-and-above entries in a bounded
 * history. Loggers created here forward every call back into log, which builds one LogEntry and
 * hands it to whichever outputs the thresholds allow. The thresholds and the listener are volatile
 * fields, so they can be changed from any thread while logging runs.
 */
package app.logging.api;

import android.util.Log;

import androidx.annotation.AnyThread;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Size;

import kochava.core.task.buffer.BoundedBuffer;

@AnyThread
public class LogController implements LogDispatcher
{
    /**
     * Created with a bound of 5 entries; log pushes only entries at INFO or higher.
     */
    @NonNull
    public final BoundedBuffer<LogEntry> history = new BoundedBuffer<>(
            5
    );
    
    /**
     * Sets the minimum level that gets printed. A higher number is stricter, because Android
     * orders the levels from VERBOSE (2) up to ASSERT (7).
     */
    @IntRange( from = Log.VERBOSE, to = Log.ASSERT )
    public volatile int printLevel;
    
    @Nullable
    public volatile LogListener listener;
    
    @IntRange( from = Log.VERBOSE, to = Log.ASSERT )
    public volatile int listenerLevel;
    
    
    public LogController() {
        // The defaults print INFO and above and effectively disable the listener, because log
        // never dispatches at ASSERT.
        printLevel = Log.INFO;
        listener = null;
        listenerLevel = Log.ASSERT;
    }
    
    
    /**
     * Matches case-insensitively. NONE maps to ASSERT, which as a threshold silences that output
     * because no entry is ever logged at ASSERT.
     */
    public static @IntRange( from = Log.VERBOSE, to = Log.ASSERT )
    int parseLevel( @NonNull final String level ) {
        if ( "NONE".equalsIgnoreCase( level ) ||
                "NEVER".equalsIgnoreCase( level ) ||
                "N".equalsIgnoreCase( level )
        ) {
            return Log.ASSERT;
        } else if ( "ERROR".equalsIgnoreCase( level ) ||
                "E".equalsIgnoreCase( level )
        ) {
            return Log.ERROR;
        } else if ( "WARN".equalsIgnoreCase( level ) ||
                "W".equalsIgnoreCase( level )
        ) {
            return Log.WARN;
        } else if ( "INFO".equalsIgnoreCase( level ) ||
                "I".equalsIgnoreCase( level )
        ) {
            return Log.INFO;
        } else if ( "DEBUG".equalsIgnoreCase( level ) ||
                "D".equalsIgnoreCase( level )
        ) {
            return Log.DEBUG;
        } else if ( "TRACE".equalsIgnoreCase( level ) ||
                "VERBOSE".equalsIgnoreCase( level ) ||
                "T".equalsIgnoreCase( level ) ||
                "V".equalsIgnoreCase( level )
        ) {
            return Log.VERBOSE;
        } else {
            // Unrecognized text, including an empty string, falls back to INFO.
            return Log.INFO;
        }
    }
    
    /**
     * Sends a log to print and to the listener if their levels allow.
     * An assert level is never logged.
     */
    @Override
    public final void log( @IntRange( from = Log.VERBOSE, to = Log.ERROR ) final int level,
                           @NonNull @Size( max = 13 )
                           final String subTag,
                           @NonNull final String title,
                           @Nullable final Object item ) {
        // Reads each volatile threshold once, so a single call filters and dispatches against the
        // same values even if another thread changes them meanwhile.
        final int pl = printLevel;
        final int ll = listenerLevel;
        
        // Example: with print level INFO (4), listener level ASSERT (7) and a DEBUG (3) call, both
        // thresholds exceed 3, so the call returns before any entry or message string is built.
        if ( level == Log.ASSERT ||
                ( pl > level && ll > level )
        ) {
            return;
        }
        
        final LogEntry entry = LogEntry.create(
                level,
                "Kochava",
                subTag,
                title,
                item
        );
        
        if ( level >= Log.INFO ) {
            history.push( entry );
        }
        
        if ( pl <= level ) {
            entry.print();
        }
        
        if ( ll <= level ) {
            // Copied to a local so that the null check and the call use the same listener.
            final LogListener listener = this.listener;
            if ( listener != null ) {
                // Exceptions thrown by the listener are swallowed, so a failing listener never
                // propagates to the code that logged.
                try {
                    listener.onEntry( entry );
                } catch ( final Throwable ignore ) {
                
                }
            }
        }
    }
    
    @Override
    @NonNull
    public final Logger createLogger(
            @NonNull @Size( max = 13 )
            final String subTag,
            @NonNull final String title
    ) {
        return TaggedLogger.create( this, subTag, title );
    }
    
    /**
     * Returns the same letters parseLevel accepts, so parseLevel(levelToLetter(x)) returns x for
     * each of the six levels; any other value prints as I.
     */
    @NonNull
    public static String levelToLetter( @IntRange( from = Log.VERBOSE, to = Log.ASSERT )
                                        final int level ) {
        switch ( level ) {
            case Log.ASSERT:
                return "N";
            case Log.ERROR:
                return "E";
            case Log.WARN:
                return "W";
            case Log.INFO:
                return "I";
            case Log.DEBUG:
                return "D";
            case Log.VERBOSE:
                return "V";
            default:
                return "I";
        }
    }
    
}
