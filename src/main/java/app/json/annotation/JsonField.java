package app.json.annotation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Configures how an annotated model field is serialized to and from JSON.
 *
 * @see JsonKey
 */
@SuppressWarnings( { "UnnecessaryModifier", "JavadocReference", "unused" } )
@Retention( RetentionPolicy.RUNTIME )
@Target( ElementType.FIELD )
public @interface JsonField
{
    /**
     * <p><b>(Required)</b> Specifies the JSON key string that will
     * be used to identify the field upon serialization and
     * deserialization.</p>
     */
    @NonNull String key();
    
    /**
     * <p><b>(Optional)</b> <i>true</i> if the field is allowed to
     * be null, / <i>false</i> otherwise.</p>
     *
     * <p><em>This value defaults to <i>false</i>.</em></p>
     */
    boolean allowNull() default false;
    
    /**
     * <p><b>(Optional)</b> provides the concrete model class type that
     * should be used when attempting to populate from a JSON parsed source.</p>
     *
     * <p><em>This value defaults to <i>void.class</i>.</em></p>
     */
    @Nullable Class<?> interfaceImplType() default void.class;
}
