/*
 * LongConsumer that passes each value to first and then to second; andThen wraps this pair in a
 * further pair, so chains nest to the left.
 */
package app.core.util.consumers;

import com.smaato.sdk.core.util.LongConsumer;

public final class LongConsumerPair implements LongConsumer {
    public final LongConsumer first;
    public final LongConsumer second;

    public LongConsumerPair(LongConsumer first, LongConsumer second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public LongConsumer andThen(LongConsumer longConsumer) {
        return LongConsumers.andThen(this, longConsumer);
    }

    @Override
    public final void accept(long value) {
        LongConsumers.acceptBoth(this.first, this.second, value);
    }
}
