/*
 * Lets a generic Consumer stand in where a DoubleConsumer is needed. Each double given to accept
 * is boxed into a Double and forwarded, and andThen chains through DoubleConsumers.
 */
package app.core.util.consumers;

import com.smaato.sdk.core.util.DoubleConsumer;
import com.smaato.sdk.core.util.fi.Consumer;

public final class DoubleConsumerAdapter implements DoubleConsumer {
    public final Consumer consumer;

    public DoubleConsumerAdapter(Consumer consumer) {
        this.consumer = consumer;
    }

    @Override
    public DoubleConsumer andThen(DoubleConsumer doubleConsumer) {
        return DoubleConsumers.andThen(this, doubleConsumer);
    }

    @Override
    public final void accept(double d) {
        this.consumer.accept(Double.valueOf(d));
    }
}
