/*
 * Adapts a generic Consumer to LongConsumer by boxing each long into a Long before forwarding it;
 * andThen chains through LongConsumers.
 */
package app.core.util.consumers;

import com.smaato.sdk.core.util.LongConsumer;
import com.smaato.sdk.core.util.fi.Consumer;

public final class LongConsumerAdapter implements LongConsumer {
    public final Consumer consumer;

    public LongConsumerAdapter(Consumer consumer) {
        this.consumer = consumer;
    }

    @Override
    public LongConsumer andThen(LongConsumer longConsumer) {
        return LongConsumers.andThen(this, longConsumer);
    }

    @Override
    public final void accept(long value) {
        this.consumer.accept(Long.valueOf(value));
    }
}
