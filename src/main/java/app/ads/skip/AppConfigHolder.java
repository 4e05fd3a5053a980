package app.ads.skip;

import app.support.ads.skip.AdsAppConfig;

/**
 * Holds the host's AdsAppConfig, installed once at start.
 */
public class AppConfigHolder {
    public static AppConfigHolder instance;
    public AdsAppConfig host;

    public static synchronized AppConfigHolder getInstance() {
        if (instance == null) {
            instance = new AppConfigHolder();
        }
        return instance;
    }

    public void setHost(AdsAppConfig host) {
        this.host = host;
    }

    public AdsAppConfig getHost() {
        return host;
    }

    public AdsAppConfig currentConfig() {
        return host;
    }
}
