/*
 * Declares the services that the host app must provide to StatManager: the Application, HTTP get
 * and post calls that report back through Action1 callbacks, the main Handler, debug switches, app
 * identity values, per-network app ids and keys, an ad lock check and several saveLog overloads.
 */
package com.common.statistics.api;

import app.report.ReportBase;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import androidx.annotation.DrawableRes;

import com.common.statistics.utils.action.Action1;

import java.io.InputStream;
import java.util.Map;

public interface StatisticsApi {

    Application getApplication();

    /**
     * Returns nothing; the caller learns the result only through onSuccess, which receives the
     * response stream, or onfailure, which receives the exception.
     */
    void get(
            String url,
            Map<String, String> headers,
            Action1<InputStream> onSuccess,
            Action1<Exception> onfailure
    );

    void post(
            String url,
            String title,
            Map<String, String> args,
            Action1<InputStream> onSuccess,
            Action1<Exception> onfailure
    );

    /**
     * StatManager.postRunOnUiThread passes this value straight to Handler.post, so a null return
     * would throw there.
     */
    Handler getMainHandler();

    boolean isDebug();

    boolean isAdDebug();

    @DrawableRes
    int getAppIcon();

    int getVersionCode(Context context);

    int getProductId();

    int getLimitNumber();

    String getAndroidId(Context context);

    ReportBase getDataStatLearnBean(Context context);

    String getAdLogUrl();

    String getDayLiveUrl();

    String getAdcolonyAppId();

    String getPangleAppId();

    String getVungleAppId();

    String getInmobiAppId();

    String getIronSourceAppKey();

    String getMobileFuseAppKey();

    boolean isAdLocked(String adCode);

    void saveLog(String log);

    void saveLog(String tag,String message,String a,String b,String c,String d,String g,String h,String f);

    void saveLog(String tag,String message,String a,String b,String c);

    void saveLog(String tag, String a,String b);
}
