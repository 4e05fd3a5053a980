// Stand-in for the Yahoo Mobile SDK, which is not served: only the members the ad code calls; every load answers no fill.
package com.yahoo.ads;

public class RequestMetadata {
}
