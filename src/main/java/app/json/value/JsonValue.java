/*
 * Contract for one wrapped JSON value, exposing the raw value, its type, an object view and text.
 */
package app.json.value;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import com.kochava.core.json.internal.JsonType;

@AnyThread
public interface JsonValue
{
    @NonNull JsonStore toJsonObject();
    
    @NonNull Object getValue();
    
    @NonNull JsonType getType();
    
    @NonNull String toString();
}
