/*
 * DoubleConsumer built from two others; accept feeds the same value to first and then to second.
 * andThen wraps this pair in a further pair, so longer chains nest to the left.
 */
package app.core.util.consumers;

import com.smaato.sdk.core.util.DoubleConsumer;

public final class DoubleConsumerPair implements DoubleConsumer {
    public final DoubleConsumer first;
    public final DoubleConsumer second;

    public DoubleConsumerPair(DoubleConsumer first, DoubleConsumer second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public DoubleConsumer andThen(DoubleConsumer doubleConsumer) {
        return DoubleConsumers.andThen(this, doubleConsumer);
    }

    @Override
    public final void accept(double d) {
        DoubleConsumers.acceptBoth(this.first, this.second, d);
    }
}
