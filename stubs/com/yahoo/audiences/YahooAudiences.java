// Stand-in for the Yahoo Mobile SDK, which is not served: only the members the ad code calls; every load answers no fill.
package com.yahoo.audiences;

import java.util.Map;

public class YahooAudiences {
    public static void logEvent(YahooAudiencesEvent event, Map<String, Object> params) {
    }
}
