// Stand-in for part of the Smaato ad SDK (not served): a function of two arguments.
package com.smaato.sdk.core.util.fi;

public interface BiFunction<T, U, R> {
    R apply(T first, U second);
}
