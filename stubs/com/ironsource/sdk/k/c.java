// Stand-in for the ad SDK's file-operation listener (IronSource's com.ironsource.sdk.k.c, not
// served).
package com.ironsource.sdk.k;

import com.ironsource.sdk.g.e;

public interface c {
    void a(com.ironsource.sdk.h.c source);

    void a(com.ironsource.sdk.h.c source, e error);
}
