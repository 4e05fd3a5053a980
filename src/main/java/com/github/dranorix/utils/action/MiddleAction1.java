package com.github.dranorix.utils.action;

/** A callback with one argument, handed from the host module to the app. */
public interface MiddleAction1<T> {
    void call(T t);
}
