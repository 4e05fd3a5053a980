/*
 * Declares a runtime-retained field annotation holding one string; because the element is named
 * value, it can be written as @JsonKey("name").
 */
package app.json.annotation;

import androidx.annotation.NonNull;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention( RetentionPolicy.RUNTIME )
@Target( ElementType.FIELD )
public @interface JsonKey
{
    @NonNull
    String value();
}
