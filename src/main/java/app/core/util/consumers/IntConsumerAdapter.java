/*
 * Adapts a generic Consumer to IntConsumer by boxing each int into an Integer before forwarding
 * it; andThen chains through IntConsumers.
 */
package app.core.util.consumers;

import com.smaato.sdk.core.util.IntConsumer;
import com.smaato.sdk.core.util.fi.Consumer;

public final class IntConsumerAdapter implements IntConsumer {
    public final Consumer consumer;

    public IntConsumerAdapter(Consumer consumer) {
        this.consumer = consumer;
    }

    @Override
    public IntConsumer andThen(IntConsumer intConsumer) {
        return IntConsumers.andThen(this, intConsumer);
    }

    @Override
    public final void accept(int i) {
        this.consumer.accept(Integer.valueOf(i));
    }
}
