/*
 * Stand-in for the attribution tracker SDK (not served; attribution is an ad-network service and is
 * not rebuilt). configure() answers once, on a background thread, with the attribution of an
 * install that came from no campaign: {"attribution":"false"}. The device id is a random id kept
 * for the process.
 */
package com.kochava.base;

import android.app.Application;

import java.util.UUID;

public final class Tracker {

    public static final String ORGANIC = "{\"attribution\":\"false\"}";

    private static final String deviceId = "KA" + UUID.randomUUID().toString().replace("-", "");
    public static Configuration configuration;

    public static final class Configuration {
        public final Application application;
        public String appGuid;
        public int logLevel;
        public AttributionUpdateListener listener;

        public Configuration(Application application) {
            this.application = application;
        }

        public Configuration setAppGuid(String appGuid) {
            this.appGuid = appGuid;
            return this;
        }

        public Configuration setLogLevel(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public Configuration setAttributionUpdateListener(AttributionUpdateListener listener) {
            this.listener = listener;
            return this;
        }
    }

    public static synchronized void configure(final Configuration config) {
        if (configuration != null) {
            return;
        }
        configuration = config;
        if (config.listener != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    config.listener.onAttributionUpdated(ORGANIC);
                }
            }, "Tracker").start();
        }
    }

    public static String getDeviceId() {
        return deviceId;
    }
}
