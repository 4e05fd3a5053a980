/*
 * Wraps an org.json JSONArray with parse helpers that fall back to an empty array or to null,
 * element reads normalized through JsonUtils, and value-based equality. When the other side is a
 * JsonValue, each stored element is first wrapped with JsonValueImpl.of, so a wrapper is compared
 * with a wrapper and a raw value with a raw value. Accessors such as length, contains and toString
 * synchronize on the instance.
 */
package app.json.value;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONArray;

import app.util2.JsonUtils;

@AnyThread
public final class JsonArray
        implements JsonArrayValue
{
    @NonNull
    public JSONArray array;
    
    
    /**
     * Keeps the given array itself, so later changes made through either reference are seen
     * through both.
     */
    public JsonArray( @NonNull final JSONArray array ) {
        this.array = array;
    }
    
    
    @NonNull
    public static JsonArrayValue empty() {
        return new JsonArray( new JSONArray() );
    }
    
    @NonNull
    public static JsonArrayValue wrap( @NonNull final JSONArray array ) {
        return new JsonArray( array );
    }
    
    /**
     * Never returns null: malformed text such as "{" makes the JSONArray constructor throw, and
     * the catch returns an empty array.
     */
    @NonNull
    public static JsonArrayValue parse( @NonNull final String jsonArrayString ) {
        return parseOrEmpty( jsonArrayString, true );
    }
    
    /**
     * With alwaysReturnValue false, a parse failure returns null, which lets JsonValueImpl.parse
     * tell array text apart from other text.
     */
    @Nullable
    public static JsonArrayValue parseOrEmpty( @NonNull final String jsonArrayString,
                                               final boolean alwaysReturnValue ) {
        try {
            final JSONArray array = new JSONArray( jsonArrayString );
            return new JsonArray( array );
        } catch ( final Exception ignore ) {
            return alwaysReturnValue ? empty() : null;
        }
    }
    
    
    /**
     * Compares the normalized element at index with value. When value is a JsonValue, the element
     * is wrapped with JsonValueImpl.of first, so both sides are wrappers. An index out of range
     * reads as null.
     */
    public synchronized final boolean matchesAt( @NonNull final Object value, final int index ) {
        Object thisValue = valueAt( index );
        
        Object thatValue;
        if ( value instanceof JsonValue ) {
            thatValue = JsonValueImpl.of( thisValue );
        } else {
            thatValue = thisValue;
        }
        
        return JsonUtils.isEqual( value, thatValue );
    }
    
    @Override
    public synchronized @NonNull JsonArrayValue copy() {
        // Copies by serializing and reparsing, so the result owns a new JSONArray that shares no
        // nested containers with this one.
        return parse( array.toString() );
    }
    
    @Nullable
    public final Object valueAt( final int index ) {
        // opt returns null for an index outside 0..length-1, for example valueAt(3) on a
        // three-element array, and that null is returned without normalizing.
        final Object value = array.opt( index );
        if ( value == null ) {
            return null;
        }
        return JsonUtils.normalizeValue( value );
    }
    
    @Override
    public synchronized @NonNull String toPrettyString() {
        try {
            // Indents two spaces per nesting level; any exception during serialization returns the
            // literal empty-array text instead.
            return array.toString( 2 );
        } catch ( final Exception ignore ) {
            return "[]";
        }
    }
    
    /**
     * Returns the underlying JSONArray instance.
     */
    @Override
    public synchronized @NonNull JSONArray getArray() {
        return array;
    }
    
    public synchronized final int length() {
        return array.length();
    }
    
    @Override
    public synchronized boolean contains( @NonNull Object item ) {
        // Scans linearly and applies the same wrapping rule as matchesAt to each element; an empty
        // array returns false.
        for ( int i = 0; i < length(); ++i ) {
            Object jsonValue = valueAt( i );
            Object compareVal = ( item instanceof JsonValue ) ? JsonValueImpl.of( jsonValue ) : jsonValue;
            if ( JsonUtils.isEqual( item, compareVal ) ) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public boolean equals( @Nullable final Object obj ) {
        if ( this == obj ) {
            return true;
        }
        
        if ( obj == null || obj.getClass() != this.getClass() ) {
            return false;
        }
        
        //noinspection UnnecessaryLocalVariable
        final JsonArray that = ( JsonArray ) obj;
        if ( length() != that.length() ) {
            return false;
        }
        // Two empty arrays are equal without inspecting any contents.
        if ( length() == 0 ) {
            return true;
        }
        
        for ( int i = 0; i < length(); ++i ) {
            Object thisValue = valueAt( i );
            // Elements are compared by position. A stored value that reads as null matches only
            // another null.
            if ( thisValue == null ? that.valueAt( i ) != null : !that.matchesAt( thisValue, i ) ) {
                return false;
            }
        }
        
        return true;
    }
    
    @Override
    public synchronized int hashCode() {
        // Hashes the compact JSON text, so arrays that serialize to identical text share a hash.
        return toString().hashCode();
    }
    
    @Override
    public synchronized @NonNull String toString() {
        String string = array.toString();
        return string == null ? "[]" : string;
    }
}
