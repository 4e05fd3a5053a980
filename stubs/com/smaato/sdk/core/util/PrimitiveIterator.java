// Stand-in for part of the Smaato ad SDK (not served): iterators of primitives, their
// defaults back-ported by app.core.util.consumers.
package com.smaato.sdk.core.util;

import app.core.util.consumers.DoubleIteratorDefaults;
import app.core.util.consumers.IntIteratorDefaults;
import app.core.util.consumers.LongIteratorDefaults;
import com.smaato.sdk.core.util.fi.Consumer;

import java.util.Iterator;

public interface PrimitiveIterator<T> extends Iterator<T> {
    interface OfInt extends PrimitiveIterator<Integer> {
        int nextInt();

        default Integer next() {
            return IntIteratorDefaults.nextBoxed(this);
        }

        default void forEachRemaining(IntConsumer consumer) {
            IntIteratorDefaults.forEachRemainingInt(this, consumer);
        }

        default void forEachRemaining(Consumer consumer) {
            IntIteratorDefaults.forEachRemainingConsumer(this, consumer);
        }
    }

    interface OfLong extends PrimitiveIterator<Long> {
        long nextLong();

        default Long next() {
            return LongIteratorDefaults.nextBoxed(this);
        }

        default void forEachRemaining(LongConsumer consumer) {
            LongIteratorDefaults.forEachRemainingLong(this, consumer);
        }

        default void forEachRemaining(Consumer consumer) {
            LongIteratorDefaults.forEachRemainingConsumer(this, consumer);
        }
    }

    interface OfDouble extends PrimitiveIterator<Double> {
        double nextDouble();

        default Double next() {
            return DoubleIteratorDefaults.nextBoxed(this);
        }

        default void forEachRemaining(DoubleConsumer consumer) {
            DoubleIteratorDefaults.forEachRemainingDouble(this, consumer);
        }

        default void forEachRemaining(Consumer consumer) {
            DoubleIteratorDefaults.forEachRemainingConsumer(this, consumer);
        }
    }
}
