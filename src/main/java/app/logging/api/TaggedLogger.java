/*
 * Lets call sites log with only an item: each call supplies the stored subTag and title plus the
 * level of the method called. Filtering, formatting and delivery all belong to the dispatcher.
 */
package app.logging.api;

import android.util.Log;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Size;

/**
 * Logger bound to a fixed subTag and title. Each method forwards to the dispatcher at its own
 * level. All fields are final, so one instance can be shared across threads.
 */
@AnyThread
public final class TaggedLogger
        implements Logger
{
    /**
     * Any LogDispatcher works here; LogController.createLogger passes itself, so its thresholds
     * and listener apply to every call.
     */
    @NonNull
    public final LogDispatcher controller;
    
    @NonNull
    @Size( max = 13 )
    public final String subTag;
    
    @NonNull
    public final String title;
    
    /**
     * Stores the arguments as given. With a LogController, subTag appears in the printed tag after
     * the fixed tag and a slash.
     */
    public TaggedLogger( @NonNull final LogDispatcher controller,
                         @NonNull @Size( max = 13 )
                                 final String subTag,
                         @NonNull final String title ) {
        this.controller = controller;
        this.subTag = subTag;
        this.title = title;
    }
    
    /**
     * The factory returns the interface type, so callers depend only on Logger.
     */
    @NonNull
    public static Logger create( @NonNull final LogDispatcher controller,
                                  @NonNull @Size( max = 13 )
                                          final String subTag,
                                  @NonNull final String title ) {
        return new TaggedLogger( controller, subTag, title );
    }
    
    /**
     * With a LogController at its default INFO print level and no listener, debug and verbose
     * calls return without building an entry.
     */
    @Override
    public final void debug( @Nullable final Object item ) {
        controller.log(
                Log.DEBUG,
                subTag,
                title,
                item
        );
    }
    
    @Override
    public final void info( @Nullable final Object item ) {
        controller.log(
                Log.INFO,
                subTag,
                title,
                item
        );
    }
    
    /**
     * Error is the highest level these methods send; none of them dispatches at ASSERT, which
     * LogController would discard.
     */
    @Override
    public final void error( @Nullable final Object item ) {
        controller.log(
                Log.ERROR,
                subTag,
                title,
                item
        );
    }
    
    @Override
    public final void warn( @Nullable final Object item ) {
        controller.log(
                Log.WARN,
                subTag,
                title,
                item
        );
    }
    
    @Override
    public final void verbose( @Nullable final Object item ) {
        controller.log(
                Log.VERBOSE,
                subTag,
                title,
                item
        );
    }
}
