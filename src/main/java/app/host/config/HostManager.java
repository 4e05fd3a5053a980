/*
 * Keeps one process-wide HostManager that stores the host's HostConfig and forwards lookups to it.
 * init must run first: before it, getHostConfig returns null and the other getters throw
 * NullPointerException.
 */
package app.host.config;

import android.content.Context;
import android.content.IntentFilter;

import com.github.dranorix.api.MiddleObserver;
import com.github.dranorix.route.beans.BrowserConfig;

import app.strings.StringPool;

public class HostManager {

    public HostConfig hostConfig;

    /**
     * Marked volatile so the double-checked lock in getInstance never publishes a partly built
     * object.
     */
    public static volatile HostManager instance;
    public static final Object instanceLock = new Object();

    public static HostManager getInstance() {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new HostManager();
                }
            }
        }
        return instance;
    }



    public HostConfig getHostConfig(){
        return hostConfig;

    }
    public BrowserConfig getBrowserConfig(){
        return hostConfig.getBrowserConfig();

    }
    public Context getContext(){
        return hostConfig.getContext();

    }

    public HostInfo getHostInfo(){
        return hostConfig.getAppInfo();

    }



    /**
     * Stores the config, then registers a MiddleObserver for three actions read from StringPool;
     * each call registers another receiver.
     */
    public HostManager init(HostConfig hostConfig) {
        this.hostConfig = hostConfig;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringPool.getString(-8679259495842L));
        intentFilter.addAction(StringPool.getString(-8546115509666L));
        intentFilter.addAction(StringPool.getString(-4560385858978L));
        hostConfig.getContext().registerReceiver(new MiddleObserver(), intentFilter);
        // Returns the static singleton rather than this.
        return instance;
    }

    public boolean isDebug(){
        return hostConfig.isDebug();
    }
}
