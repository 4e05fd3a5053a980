/*
 * Static routines over a PrimitiveIterator.OfDouble that drain it into a consumer or box its next
 * value.
 */
package app.core.util.consumers;

import com.smaato.sdk.core.util.DoubleConsumer;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.PrimitiveIterator;
import com.smaato.sdk.core.util.fi.Consumer;

public final class DoubleIteratorDefaults {
    public static void forEachRemainingDouble(PrimitiveIterator.OfDouble ofDouble, DoubleConsumer doubleConsumer) {
        // The null check runs before the loop, so a null consumer fails even when the iterator is
        // already exhausted.
        Objects.requireNonNull(doubleConsumer);
        while (ofDouble.hasNext()) {
            doubleConsumer.accept(ofDouble.nextDouble());
        }
    }

    public static Double nextBoxed(PrimitiveIterator.OfDouble ofDouble) {
        return Double.valueOf(ofDouble.nextDouble());
    }

    public static void forEachRemainingConsumer(PrimitiveIterator.OfDouble ofDouble, Consumer consumer) {
        // A consumer that is already a DoubleConsumer goes straight to the primitive overload with
        // no boxing. A null consumer fails instanceof and is rejected by requireNonNull. Any other
        // consumer is wrapped in a DoubleConsumerAdapter that boxes each value.
        if (consumer instanceof DoubleConsumer) {
            ofDouble.forEachRemaining((DoubleConsumer) consumer);
            return;
        }
        Objects.requireNonNull(consumer);
        ofDouble.forEachRemaining((DoubleConsumer) new DoubleConsumerAdapter(consumer));
    }
}
