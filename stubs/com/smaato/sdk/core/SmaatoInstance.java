// Stand-in for part of the Smaato ad SDK (not served): the SDK's instance; registering the
// application with the container hands it back.
package com.smaato.sdk.core;

import android.app.Application;

import com.smaato.sdk.core.di.DiConstructor;

public class SmaatoInstance {
    public static Application OooO0o0(Application application, DiConstructor diConstructor) {
        return application;
    }
}
