package com.common.statistics;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.report.ReportBase;

import com.common.statistics.api.StatisticsApi;
import com.common.statistics.utils.action.Action1;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The host's services as the statistics layer asks for them; uploads answer as the test sets. */
public class HostStatisticsApi implements StatisticsApi {
    public boolean uploadSucceeds;
    public final List<String> posted = new ArrayList<>();

    public Application getApplication() { return RuntimeEnvironment.getApplication(); }
    public void get(String url, Map<String, String> headers, Action1<InputStream> ok, Action1<Exception> fail) { fail.call(new IOException(url)); }
    public void post(String url, String body, Map<String, String> args, Action1<InputStream> ok, Action1<Exception> fail) {
        posted.add(body);
        if (uploadSucceeds) ok.call(new ByteArrayInputStream(new byte[0])); else fail.call(new IOException(url));
    }
    public Handler getMainHandler() { return new Handler(Looper.getMainLooper()); }
    public boolean isDebug() { return false; }
    public boolean isAdDebug() { return false; }
    public int getAppIcon() { return 0; }
    public int getVersionCode(Context context) { return 1; }
    public int getProductId() { return 7; }
    public int getLimitNumber() { return 0; }
    public String getAndroidId(Context context) { return "android-id"; }
    public ReportBase getDataStatLearnBean(Context context) { return new ReportBase(context); }
    public String getAdLogUrl() { return "B31C24A4D2E7"; }
    public String getDayLiveUrl() { return "B31C24A4D2E8"; }
    public String getAdcolonyAppId() { return "app"; }
    public String getPangleAppId() { return "app"; }
    public String getVungleAppId() { return "app"; }
    public String getInmobiAppId() { return "app"; }
    public String getIronSourceAppKey() { return "app"; }
    public String getMobileFuseAppKey() { return "app"; }
    public boolean isAdLocked(String adCode) { return false; }
    public void saveLog(String log) { }
    public void saveLog(String t, String m, String a, String b, String c, String d, String g, String h, String f) { }
    public void saveLog(String t, String m, String a, String b, String c) { }
    public void saveLog(String t, String a, String b) { }
}
