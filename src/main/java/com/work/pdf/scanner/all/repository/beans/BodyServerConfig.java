package com.work.pdf.scanner.all.repository.beans;

/** The body every config request posts, in the order of its fields. */
public class BodyServerConfig {
    public long appId;
    public int platform;
    public String deviceId;
    public int versionCode;
    public String versionName;
    public String channel;
    public long timestamp;

    public BodyServerConfig(long appId, int platform, String deviceId, int versionCode,
                            String versionName, String channel, long timestamp) {
        this.appId = appId;
        this.platform = platform;
        this.deviceId = deviceId;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.channel = channel;
        this.timestamp = timestamp;
    }
}
