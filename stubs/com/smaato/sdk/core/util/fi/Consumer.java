// Stand-in for part of the Smaato ad SDK (not served): a consumer of objects.
package com.smaato.sdk.core.util.fi;

public interface Consumer<T> {
    void accept(T value);
}
