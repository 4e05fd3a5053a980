/*
 * Immutable record of one log line: level, tag, subTag, title and a message already rendered to
 * text. create turns an arbitrary item into that message through safeString, so the item's state
 * is captured when the entry is made rather than when it is printed. print writes the entry to the
 * Android log one line at a time, and toString gives a compact single-string form.
 */
package app.logging.api;

import android.util.Log;

import androidx.annotation.AnyThread;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Size;

import app.json.value.JsonArrayValue;
import app.json.value.JsonStore;
import app.util2.JsonUtils;

@AnyThread
public final class LogEntry
{
    @IntRange( from = Log.VERBOSE, to = Log.ERROR )
    public final int level;
    
    @Size( max = 10 )
    public final String tag;
    
    @Size( max = 13 )
    public final String subTag;
    
    public final String title;
    
    /**
     * Can be null when set through the constructor; print and toString then show the text null.
     */
    public final String message;
    
    public LogEntry( @IntRange( from = Log.VERBOSE, to = Log.ERROR ) final int level,
                     @NonNull @Size( max = 10 ) final String tag,
                     @NonNull @Size( max = 13 ) final String subTag,
                     @NonNull final String title,
                     @Nullable final String message ) {
        this.level = level;
        this.tag = tag;
        this.subTag = subTag;
        this.title = title;
        this.message = message;
    }
    
    /**
     * Tries a string first as a JSON object, then as an array, and pretty-prints it if either
     * parses; any other string is returned unchanged. JSON wrappers print indented, throwables
     * give their stack trace, and null gives the text null.
     */
    @NonNull
    public static String safeString( @Nullable final Object item ) {
        try {
            if ( item instanceof String ) {
                final JsonStore jsonObject = JsonUtils.optJsonObject( item );
                if ( jsonObject != null ) {
                    return jsonObject.toPrettyString();
                }
                
                final JsonArrayValue jsonArrayValue = JsonUtils.optJsonArray( item );
                if ( jsonArrayValue != null ) {
                    return jsonArrayValue.toPrettyString();
                }
                
                return ( String ) item;
            } else if ( item instanceof JsonStore ) {
                return ( ( JsonStore ) item ).toPrettyString();
            } else if ( item instanceof JsonArrayValue ) {
                return ( ( JsonArrayValue ) item ).toPrettyString();
            } else if ( item instanceof Throwable ) {
                return Log.getStackTraceString( ( Throwable ) item );
            } else if ( item == null ) {
                return "null";
            } else {
                return item.toString();
            }
        } catch ( final Throwable ignore ) {
            // Any failure while rendering produces an empty message instead of failing the log
            // call.
            return "";
        }
    }
    
    @NonNull
    public static LogEntry create( @IntRange( from = Log.VERBOSE, to = Log.ERROR ) final int level,
                                   @NonNull @Size( max = 10 ) final
                                   String tag,
                                   @NonNull @Size( max = 13 )
                                           final String subTag,
                                   @NonNull final String title,
                                   @Nullable final Object item ) {
        final String message = safeString( item );
        return new LogEntry( level, tag, subTag, title, message );
    }
    
    public final void print() {
        final String tagString = tag + "/" + subTag;
        
        final String messageString = title + ": " + message;
        // Prints each line as its own record under the same tag; for example, title Init with
        // message a\nb prints "Init: a" and then "b".
        final String[] messageStrings = messageString.split( "\n" );
        
        for ( final String s : messageStrings ) {
            Log.println( level, tagString, s );
        }
    }
    
    @SuppressWarnings( "NullableProblems" )
    @NonNull
    @Override
    public final String toString() {
        // Example: level INFO, tag T, subTag S, title Start and message ok give I/T/S: Start: ok.
        return LogController.levelToLetter( level ) +
                "/" + tag +
                "/" + subTag +
                ": " + title +
                ": " + message;
    }
}
