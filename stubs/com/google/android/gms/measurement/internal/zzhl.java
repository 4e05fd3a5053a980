// Stand-in for Google measurement's event listener (play-services-measurement, not served).
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

public interface zzhl {
    void onEvent(String origin, String name, Bundle params, long timestamp);
}
