/*
 * Contract for a wrapped JSON array that supports copying, indented text output, raw array access
 * and a membership test.
 */
package app.json.value;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import org.json.JSONArray;

@AnyThread
public interface JsonArrayValue
{
    @NonNull JsonArrayValue copy();
    
    @NonNull String toPrettyString();
    
    @NonNull JSONArray getArray();
    
    boolean contains( @NonNull Object item );
}
