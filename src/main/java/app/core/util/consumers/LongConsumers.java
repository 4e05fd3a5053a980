/*
 * Shared chaining logic for LongConsumer.
 */
package app.core.util.consumers;

import com.smaato.sdk.core.util.LongConsumer;
import com.smaato.sdk.core.util.Objects;

public final class LongConsumers {
    public static LongConsumer andThen(LongConsumer longConsumer, LongConsumer after) {
        Objects.requireNonNull(after);
        return new LongConsumerPair(longConsumer, after);
    }

    public static void acceptBoth(LongConsumer first, LongConsumer second, long value) {
        // first always runs before second, and an exception from first keeps second from running.
        first.accept(value);
        second.accept(value);
    }
}
