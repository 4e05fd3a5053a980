// Stand-in for part of the Smaato ad SDK (not served): a factory of the SDK's dependency container.
package com.smaato.sdk.core.di;

public interface ClassFactory<T> {
    T get(DiConstructor diConstructor);
}
