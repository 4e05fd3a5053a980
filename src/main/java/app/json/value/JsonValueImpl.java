/*
 * Holds one JSON-compatible value and classifies it with JsonType on every type query rather than
 * caching the type. The factories normalize input: null becomes the shared NULL_VALUE, anything
 * JsonType marks Invalid becomes INVALID_VALUE, and text can be parsed as an object, then as an
 * array, and otherwise kept as a plain string. Equality and hashing follow the computed type, so
 * every null wrapper equals every other null wrapper, and likewise for invalid ones.
 */
package app.json.value;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kochava.core.json.internal.JsonType;

import org.json.JSONObject;

import app.util2.JsonUtils;

@AnyThread
public final class JsonValueImpl
        implements JsonValue
{
    @NonNull
    public static final Object NULL_VALUE = JSONObject.NULL;
    
    /**
     * Acts only as an identity marker with no content; toString and hashCode render it as
     * "invalid" instead of its default object text.
     */
    @NonNull
    public static final Object INVALID_VALUE = new Object();
    
    @NonNull
    public final Object value;
    
    
    public JsonValueImpl( @NonNull final Object value ) {
        this.value = value;
    }
    
    @NonNull
    public static JsonValue ofArray( @NonNull final JsonArrayValue array ) {
        return new JsonValueImpl( array );
    }
    
    @NonNull
    public static JsonValue ofObject( @NonNull final JsonStore object ) {
        return new JsonValueImpl( object );
    }
    
    /**
     * Tries an object first, then an array. Text for which both parsers return null, for example
     * "hello", is wrapped as a plain string value.
     */
    @NonNull
    public static JsonValue parse( @NonNull final String json ) {
        final JsonStore object = JsonObjectWrapper.parse( json, false );
        if ( object != null ) {
            return ofObject( object );
        }
        
        final JsonArrayValue array = JsonArray.parseOrEmpty( json, false );
        if ( array != null ) {
            return ofArray( array );
        }
        
        return ofString( json );
    }
    
    /**
     * Unlike the constructor, this factory never stores a raw null: of(null) holds NULL_VALUE, and
     * a value JsonType marks Invalid holds INVALID_VALUE.
     */
    @NonNull
    public static JsonValue of( @Nullable final Object value ) {
        final JsonType type = JsonType.getType( value );
        if ( value == null || type == JsonType.Null ) {
            return new JsonValueImpl( NULL_VALUE );
        }
        if ( type == JsonType.Invalid ) {
            return new JsonValueImpl( INVALID_VALUE );
        }
        return new JsonValueImpl( value );
    }
    
    @NonNull
    public static JsonValue ofString( @NonNull String value ) {
        return new JsonValueImpl( value );
    }
    
    @Override
    public final @NonNull JsonStore toJsonObject() {
        return JsonUtils.toJsonObject( value, true );
    }
    
    @Override
    public final @NonNull Object getValue() {
        return value;
    }
    
    @Override
    public final boolean equals( @Nullable final Object obj ) {
        if ( this == obj ) {
            return true;
        }
        
        if ( obj == null || this.getClass() != obj.getClass() ) {
            return false;
        }
        
        //noinspection UnnecessaryLocalVariable
        final JsonValueImpl that = ( JsonValueImpl ) obj;
        final JsonType thisType = getType();
        final JsonType thatType = that.getType();
        if ( thisType != thatType ) {
            return false;
        }
        // Values of these two types carry no comparable content, so a matching type alone decides
        // equality.
        if ( thisType == JsonType.Invalid ||
                thisType == JsonType.Null
        ) {
            return true;
        }
        return JsonUtils.isEqual( value, that.value );
    }
    
    @Override
    public final @NonNull JsonType getType() {
        return JsonType.getType( value );
    }
    
    @Override
    public final int hashCode() {
        final JsonType type = getType();
        final String valueString;
        // Uses a fixed string for invalid values so that all of them hash alike, in line with
        // equals. The appended type name lets, for example, a string and a number with the same
        // text hash differently.
        if ( type == JsonType.Invalid ) {
            valueString = "invalid";
        } else {
            valueString = value.toString();
        }
        return ( valueString + type.toString() ).hashCode();
    }
    
    /**
     * Returns only the value text, without the type suffix that hashCode appends.
     */
    @Override
    public final @NonNull String toString() {
        final JsonType type = getType();
        final String valueString;
        if ( type == JsonType.Invalid ) {
            valueString = "invalid";
        } else {
            valueString = value.toString();
        }
        return valueString;
    }
}
