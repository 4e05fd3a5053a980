// Stand-in for the Mintegral SDK, which is not served: only the members the ad code calls; every load answers no fill.
package com.mbridge.msdk.out;

public class Frame {
}
