/*
 * Implements the statistics library's StatisticsApi for this app. The Application, main Handler,
 * version and device ID come from App and DeviceIdUtils, ad-debug mode is read from preferences,
 * and ad locking is decided by AdRuleHelper. post and get adapt OkHttp's Callback to the library's
 * pair of Action1 callbacks, so each request ends in at most one of successAction or failedAction,
 * and either may be null. The two reporting endpoints are stored as encoded strings and resolved
 * through CoreUtils.getString on each call.
 */
package app.adapter;

import app.report.ReportBase;
import common.ads.sdk.base.core.helper.billing.AdRuleHelper;
import app.util3.LearnInfo;
import app.util3.PrefsHelper;
import app.network.download.HttpDownloader;
import app.support.util.DeviceIdUtils;
import app.tracking.kochava.KochavaTracker;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.common.core.utils.CoreUtils;
import com.common.statistics.api.StatisticsApi;
import com.common.statistics.utils.action.Action1;
import com.work.pdf.scanner.all.App;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * Statistics bridge: every saveLog overload forwards to KochavaTracker, and HTTP goes through
 * HttpDownloader.
 */
public class AppStatisticsApi implements StatisticsApi {

    @Override
    public Application getApplication() {
        return App.getInstance();
    }

    @Override
    public void saveLog(String event, String key, String value) {
        KochavaTracker.sendEventWithPair(event, key, value);
    }

    @Override
    public void saveLog(String event, String key1, String value1, String key2, String value2, String key3, String value3, String key4, String value4) {
        KochavaTracker.sendEventWithFourPairs(event, key1, value1, key2, value2, key3, value3, key4, value4);
    }

    @Override
    public void saveLog(String event, String key1, String value1, String key2, String value2) {
        KochavaTracker.sendEventWithTwoPairs(event, key1, value1, key2, value2);
    }

    @Override
    public void saveLog(String event) {
        KochavaTracker.sendEvent(event);
    }

    @Override
    public void post(String url, String data, Map<String, String> params, Action1<InputStream> successAction, Action1<Exception> failedAction) {
        HttpDownloader.post(url, data, params, new Callback() {
            // Connection errors, timeouts and cancellations arrive here as an IOException and are
            // dropped when no failedAction is given.
            public void onFailure(Call call, IOException e) {
                if (failedAction != null)
                    failedAction.call(e);
            }

            // The body stream is handed to successAction synchronously, and the finally block
            // closes the response as soon as call returns. The consumer must therefore read the
            // stream completely inside call, because a stream kept for later reading is already
            // closed.
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        if ((successAction != null))
                            successAction.call(response.body().byteStream());
                    } else if (failedAction != null) {
                        // A non-2xx status becomes an Exception that carries only the HTTP reason
                        // phrase, and the status code is not passed on. The phrase can be empty,
                        // for example over HTTP/2.
                        failedAction.call(new Exception(response.message()));
                    }
                } finally {
                    response.close();
                }
            }
        });
    }


    @Override
    public void get(String url, Map<String, String> params, Action1<InputStream> successAction, Action1<Exception> failedAction) {
        // Mirrors post without a request body, and the outcome handling below is the same.
        HttpDownloader.get(url, params, new Callback() {
            public void onFailure(Call call, IOException e) {
                if (failedAction != null)
                    failedAction.call(e);
            }


            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        if (successAction != null)
                            successAction.call(response.body().byteStream());
                    } else if (failedAction != null) {
                        failedAction.call(new Exception(response.message()));
                    }
                } finally {
                    response.close();
                }
            }
        });
    }
    
    @Override
    public boolean isAdDebug() {
        // Ad debug mode is on only when KEY_IS_TEST_A has been stored as true. If the key is
        // absent, the default is false.
        return PrefsHelper.getInstance().getBoolean("KEY_IS_TEST_A", false);
    }



    @Override
    public String getDayLiveUrl() {
        return CoreUtils.getString("B31C24A4D2E76BAE3F5927044E76B80845FE55809D714E244684CDA5B1D6726D7DE0A790DAB75E6070F0C30F11FA5C714C100A51D3F97842C3B9543F9A88FBE4");
    }

    @Override
    public String getAdLogUrl() {
        return CoreUtils.getString("B31C24A4D2E76BAE3F5927044E76B80845FE55809D714E244684CDA5B1D6726D2FE94B5D128A40BD55FFD9C579EC534C");
    }

    @Override
    public ReportBase getDataStatLearnBean(Context c) {
        return new LearnInfo(c);
    }




    @Override
    public String getAndroidId(Context context) {
        // Uses the same DeviceIdUtils.getDeviceId value that AppRouteConfig places into
        // BrowserConfig.
        return DeviceIdUtils.getDeviceId(context);
    }




    @Override
    public int getProductId() {
        // Must stay equal to AppRouteConfig.getProductId.
        return 507;
    }

    @Override
    public int getLimitNumber() {
        return 0;
    }

    @Override
    public Handler getMainHandler() {
        // The library is given App's shared main-thread Handler, so its posted work runs on the
        // same Handler as the rest of the app.
        return App.mainThreadHandler;
    }

    @Override
    public int getVersionCode(Context context) {
        return DeviceIdUtils.getVersionCode(context);
    }


    @Override
    public int getAppIcon() {
        return 2131689523;
    }

    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public String getVungleAppId() {
        // Like the ad-network getters below it, this returns an empty string, so no
        // network-specific ID is configured here.
        return "";
    }

    @Override
    public String getIronSourceAppKey() {
        return "";
    }

    @Override
    public String getMobileFuseAppKey() {
        return "";
    }

    @Override
    public String getPangleAppId() {
        return "";
    }

    @Override
    public String getInmobiAppId() {
        return "";
    }

    @Override
    public String getAdcolonyAppId() {
        return "";
    }


    @Override
    public boolean isAdLocked(String p) {
        // Whether p is locked is decided entirely by AdRuleHelper.
        return AdRuleHelper.isAdLocked(p);
    }
}
