package com.github.dranorix.utils.action;

/** A callback with no argument, handed from the host module to the app. */
public interface MiddleAction0 {
    void call();
}
