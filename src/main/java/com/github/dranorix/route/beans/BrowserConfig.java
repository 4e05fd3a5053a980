package com.github.dranorix.route.beans;

/**
 * The identity of this install that the route module sends with its requests.
 */
public class BrowserConfig {
    public final long productId;
    public final String deviceId;
    public final int versionCode;
    public final String versionName;
    public final String country;
    public final String channel;
    public final long installTime;
    public final boolean pro;

    public BrowserConfig(long productId, String deviceId, int versionCode, String versionName,
            String country, String channel, long installTime, boolean pro) {
        this.productId = productId;
        this.deviceId = deviceId;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.country = country;
        this.channel = channel;
        this.installTime = installTime;
        this.pro = pro;
    }
}
