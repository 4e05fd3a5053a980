/*
 * Static routines over a PrimitiveIterator.OfInt that drain it into a consumer or box its next
 * value.
 */
package app.core.util.consumers;

import com.smaato.sdk.core.util.IntConsumer;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.PrimitiveIterator;
import com.smaato.sdk.core.util.fi.Consumer;

public final class IntIteratorDefaults {
    public static void forEachRemainingInt(PrimitiveIterator.OfInt ofInt, IntConsumer intConsumer) {
        // The check happens before iterating, so a null consumer fails even on an empty iterator.
        Objects.requireNonNull(intConsumer);
        while (ofInt.hasNext()) {
            intConsumer.accept(ofInt.nextInt());
        }
    }

    public static Integer nextBoxed(PrimitiveIterator.OfInt ofInt) {
        return Integer.valueOf(ofInt.nextInt());
    }

    public static void forEachRemainingConsumer(PrimitiveIterator.OfInt ofInt, Consumer consumer) {
        // An IntConsumer is used directly and avoids boxing. null fails instanceof and then
        // requireNonNull, and any other Consumer is wrapped in an IntConsumerAdapter.
        if (consumer instanceof IntConsumer) {
            ofInt.forEachRemaining((IntConsumer) consumer);
            return;
        }
        Objects.requireNonNull(consumer);
        ofInt.forEachRemaining((IntConsumer) new IntConsumerAdapter(consumer));
    }
}
