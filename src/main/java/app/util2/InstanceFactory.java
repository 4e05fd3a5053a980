package app.util2;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import java.lang.reflect.Constructor;

/**
 * Builds an instance through the class's no-argument constructor, private ones included.
 */
@AnyThread
public final class InstanceFactory
{
    @NonNull
    public static <T> T newInstance(@NonNull final Class<T> clazz) throws InstantiationException {
        try {
            final Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (final Exception e) {
            final InstantiationException failure = new InstantiationException(clazz.getName());
            failure.initCause(e);
            throw failure;
        }
    }
}
