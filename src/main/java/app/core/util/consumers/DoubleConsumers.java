/*
 * Shared chaining logic for DoubleConsumer.
 */
package app.core.util.consumers;

import com.smaato.sdk.core.util.DoubleConsumer;
import com.smaato.sdk.core.util.Objects;

public final class DoubleConsumers {
    public static DoubleConsumer andThen(DoubleConsumer doubleConsumer, DoubleConsumer after) {
        Objects.requireNonNull(after);
        return new DoubleConsumerPair(doubleConsumer, after);
    }

    public static void acceptBoth(DoubleConsumer first, DoubleConsumer second, double d) {
        // Order is fixed: first runs before second, and if first throws, second never sees the
        // value.
        first.accept(d);
        second.accept(d);
    }
}
