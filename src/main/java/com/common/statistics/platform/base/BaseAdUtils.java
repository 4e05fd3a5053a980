/*
 * Holds the shared state and a load timeout for one ad source in a waterfall. Subclasses call
 * startTimeout() before a load and cancelTimeout() once the SDK answers. If neither a destroy nor
 * adLoaded intervenes within 6000 ms, the task flags loadTimedOut and asks the loader for the next
 * source. Subclass callbacks check that flag so the waterfall advances only once.
 */
package com.common.statistics.platform.base;

import app.strings.StringDecoder2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.common.statistics.WaterfallLoader;
import com.common.statistics.repository.beans.AdsStatus;
import com.common.statistics.utils.AdsRequest;
import com.common.statistics.utils.L;

public abstract class BaseAdUtils {

    public boolean loadTimedOut = false;
    public boolean adLoaded = false;

    /**
     * Bound to the main looper, so the timeout task runs on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // A destroyed source never advances the waterfall from here.
            if (destroyed) return;
            if (!adLoaded) { // 仅在未返回广告时，触发加载下一个广告
                L.log(StringDecoder2.decode(-43819615560951L));
                loadTimedOut = true;
                try {
                    loader.loadads(request);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    public Activity activity;
    public String senseName;

    public String adid;

    public AdsRequest request;

    public WaterfallLoader loader;

    public AdsStatus adsStatus;

    public boolean destroyed;

    public BaseAdUtils(Activity activity, String senseName, String adid, AdsStatus adsStatus, WaterfallLoader loader, AdsRequest request) {
        this.activity = activity;
        this.senseName = senseName;
        this.adid = adid;
        this.adsStatus = adsStatus;
        this.loader = loader;
        this.request = request;
    }

    public boolean isDestroy() {
        return destroyed;
    }

    public abstract void load();

    /**
     * This only sets the flag; subclasses release their SDK objects after calling it.
     */
    public void onDestroy() {
        destroyed = true;
    }

    /**
     * Both flags are reset before posting. Each call posts another run of the task, while
     * cancelTimeout() removes every pending one. Example: started at t=0, the task runs at t=6000
     * ms unless it is cancelled first.
     */
    public void startTimeout() {
        loadTimedOut = false;
        adLoaded = false;
        handler.postDelayed(timeoutTask,6000);
    }

    public void cancelTimeout () {
        handler.removeCallbacks(timeoutTask);
    }

    public Activity getActivity() {
        return activity;
    }

    public String getAdid() {
        return adid;
    }

    public AdsStatus getAdsStatus() {
        return adsStatus;
    }

    public WaterfallLoader getLoader() {
        return loader;
    }

    public AdsRequest getRequest() {
        return request;
    }

    public String getSenseName() {
        return senseName;
    }
}
