// Stand-in for part of the Smaato ad SDK (not served): a consumer of primitive doubles, its
// andThen default back-ported by app.core.util.consumers.
package com.smaato.sdk.core.util;

import app.core.util.consumers.DoubleConsumers;

public interface DoubleConsumer {
    void accept(double value);

    default DoubleConsumer andThen(DoubleConsumer after) {
        return DoubleConsumers.andThen(this, after);
    }
}
