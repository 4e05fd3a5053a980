// Stand-in for the ironSource mediation SDK, which is not served: only the members the ad code calls; every load answers no fill.
package com.ironsource.mediationsdk.impressionData;

public class ImpressionData {
}
