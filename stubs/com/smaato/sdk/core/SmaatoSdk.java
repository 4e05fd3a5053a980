// Stand-in for part of the Smaato ad SDK (not served): the SDK's entry point; registering a
// name shaper with the container hands it back.
package com.smaato.sdk.core;

import com.smaato.sdk.core.ad.AdPresenterNameShaper;
import com.smaato.sdk.core.di.DiConstructor;

public class SmaatoSdk {
    public static AdPresenterNameShaper OooO00o(AdPresenterNameShaper shaper, DiConstructor diConstructor) {
        return shaper;
    }
}
