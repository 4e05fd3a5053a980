// Stand-in for part of the Smaato ad SDK (not served): a consumer of primitive longs, its
// andThen default back-ported by app.core.util.consumers.
package com.smaato.sdk.core.util;

import app.core.util.consumers.LongConsumers;

public interface LongConsumer {
    void accept(long value);

    default LongConsumer andThen(LongConsumer after) {
        return LongConsumers.andThen(this, after);
    }
}
