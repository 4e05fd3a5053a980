/*
 * IntConsumer that hands each value to first and then to second; andThen nests this pair inside a
 * further pair, so chains grow to the left.
 */
package app.core.util.consumers;

import com.smaato.sdk.core.util.IntConsumer;

public final class IntConsumerPair implements IntConsumer {
    public final IntConsumer first;
    public final IntConsumer second;

    public IntConsumerPair(IntConsumer first, IntConsumer second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public IntConsumer andThen(IntConsumer intConsumer) {
        return IntConsumers.andThen(this, intConsumer);
    }

    @Override
    public final void accept(int i) {
        IntConsumers.acceptBoth(this.first, this.second, i);
    }
}
