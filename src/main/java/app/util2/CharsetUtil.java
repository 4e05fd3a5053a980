package app.util2;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The charset that request bodies and payloads are encoded with.
 */
@AnyThread
public final class CharsetUtil
{
    @NonNull
    public static Charset charset() {
        return StandardCharsets.UTF_8;
    }
}
