// Stand-in for part of the Smaato ad SDK (not served): a consumer of primitive ints, its
// andThen default back-ported by app.core.util.consumers.
package com.smaato.sdk.core.util;

import app.core.util.consumers.IntConsumers;

public interface IntConsumer {
    void accept(int value);

    default IntConsumer andThen(IntConsumer after) {
        return IntConsumers.andThen(this, after);
    }
}
