/*
 * Shared chaining logic for IntConsumer.
 */
package app.core.util.consumers;

import com.smaato.sdk.core.util.IntConsumer;
import com.smaato.sdk.core.util.Objects;

public final class IntConsumers {
    public static IntConsumer andThen(IntConsumer intConsumer, IntConsumer after) {
        Objects.requireNonNull(after);
        return new IntConsumerPair(intConsumer, after);
    }

    public static void acceptBoth(IntConsumer first, IntConsumer second, int i) {
        // first always runs before second, and if first throws, second is skipped.
        first.accept(i);
        second.accept(i);
    }
}
