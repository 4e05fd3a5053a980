// Stand-in for Google measurement's event interceptor (play-services-measurement, not served):
// sees each event before it is logged.
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

public interface zzhk {
    void interceptEvent(String origin, String name, Bundle params, long timestamp);
}
