/*
 * Static routines over a PrimitiveIterator.OfLong that drain it into a consumer or box its next
 * value.
 */
package app.core.util.consumers;

import com.smaato.sdk.core.util.LongConsumer;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.PrimitiveIterator;
import com.smaato.sdk.core.util.fi.Consumer;

public final class LongIteratorDefaults {
    public static void forEachRemainingLong(PrimitiveIterator.OfLong ofLong, LongConsumer longConsumer) {
        // Checked before the loop, so a null consumer fails even when no values remain.
        Objects.requireNonNull(longConsumer);
        while (ofLong.hasNext()) {
            longConsumer.accept(ofLong.nextLong());
        }
    }

    public static Long nextBoxed(PrimitiveIterator.OfLong ofLong) {
        return Long.valueOf(ofLong.nextLong());
    }

    public static void forEachRemainingConsumer(PrimitiveIterator.OfLong ofLong, Consumer consumer) {
        // A LongConsumer goes straight to the primitive overload without boxing. null fails
        // instanceof and then requireNonNull, and any other Consumer is wrapped in a
        // LongConsumerAdapter.
        if (consumer instanceof LongConsumer) {
            ofLong.forEachRemaining((LongConsumer) consumer);
            return;
        }
        Objects.requireNonNull(consumer);
        ofLong.forEachRemaining((LongConsumer) new LongConsumerAdapter(consumer));
    }
}
