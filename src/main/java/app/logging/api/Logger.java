/*
 * Logging methods named by level, from verbose to error, each taking any item to log.
 */
package app.logging.api;

import androidx.annotation.AnyThread;
import androidx.annotation.Nullable;

@AnyThread
public interface Logger
{
    void debug( @Nullable Object item );
    
    void info( @Nullable Object item );
    
    void error( @Nullable Object item );
    
    void warn( @Nullable Object item );
    
    void verbose( @Nullable Object item );
}
