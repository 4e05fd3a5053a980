package com.work.pdf.scanner.all.uiutils.adad.utils;

import OooO0o.OooO0Oo.OooO00o.OooO0O0;
import OooO0o.OooO0Oo.OooO00o.OooOOO.OooOOOo.o0000Ooo;
import OooO0o.OooO0Oo.OooO00o.OooOOo.Oooo000;
import OooO0o.OooO0Oo.OooO00o.OooO_2;
import app.notification.PictureNotificationHelper;
import app.stats.AesCipher;
import app.tracking.cochava.CochavaTracker;
import app.network.download.HttpDownloader;
import app.support.util.DeviceIdUtils;

import OooOO0O.OooOO0O_2;
import OooOO0O.OooOO0_2;
import OooOO0O.o00000O0;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.common.core.utils.CoreUtils;
import com.common.statistics.constant.TableName;
import com.common.statistics.utils.AppConfig;
import com.common.statistics.utils.UserManager;
import com.common.statistics.utils.action.Action0;
import com.common.statistics.utils.action.Action1;
import com.work.pdf.scanner.all.App;
import com.work.pdf.scanner.all.R;
import com.work.pdf.scanner.all.activities.about.MenuAboutActivity;
import com.work.pdf.scanner.all.uiutils.adad.Base10Activity;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * Static pass-throughs to app-wide helpers, so callers use one class instead of reaching App,
 * tracking, download and image code directly.
 */
public class BridgeUtils {
    public static int getIconId() {
        return R.mipmap.ic_launcher;
    }

    public static int getProductId() {
        return 507;
    }

    /**
     * true encrypts and false decrypts; both branches overwrite result, so the initial empty
     * string is never returned.
     */
    public static String dealForAes(String input, boolean isEncrypt) {
        String result = "";
        if (isEncrypt){
            result = AesCipher.encrypt(input);
        } else {
            result = AesCipher.decrypt(input);
        }
        return result;
    }

    public static String de(String key) {
        return CoreUtils.getString(key);
    }

    /**
     * Either callback may be null and is then skipped. Only one of them runs per request: onError
     * gets the IOException on a transport failure, or a new Exception built from the response on a
     * non-successful status, and onSuccess then never runs.
     */
    public static void get(String url, Map<String, String> headers, final Action1<InputStream> onSuccess, final Action1<Exception> onError) {
        HttpDownloader.get(url, headers, new OooOO0O_2() {
            @Override
            public void OooO00o(OooOO0_2 call, IOException e) {
                if(onError != null){
                    onError.call(e);
                }
            }

            @Override
            public void OooO0O0(OooOO0_2 call, o00000O0 response) throws IOException {
                if(response.isSuccessful()){
                    if(onSuccess != null){
                        onSuccess.call(response.OooO0OO().OooO0OO());
                    }
                } else {
                    if(onError != null){
                        onError.call(new Exception(response.Oooo0o()));
                    }
                }
            }
        });
    }

    /**
     * Same callback rules as get; content is handed to HttpDownloader.post unchanged.
     */
    public static void post(String url, String content, Map<String, String> headers, final Action1<InputStream> onSuccess, final Action1<Exception> onError) {
        HttpDownloader.post(url, content, headers, new OooOO0O_2() {
            @Override
            public void OooO00o(OooOO0_2 call, IOException e) {
                if(onError != null){
                    onError.call(e);
                }
            }

            @Override
            public void OooO0O0(OooOO0_2 call, o00000O0 response) throws IOException {
                if(response.isSuccessful()){
                    if(onSuccess != null){
                        onSuccess.call(response.OooO0OO().OooO0OO());
                    }
                } else {
                    if(onError != null){
                        onError.call(new Exception(response.Oooo0o()));
                    }
                }
            }

        });
    }

    public static String getUserChannel() {
        return UserManager.getInstance().getBuyUserChannel();
    }

    public static Application getApplication() {
        return App.getInstance();
    }

    /**
     * Despite the method name, the value comes from DeviceIdUtils.getDeviceId for the application
     * context.
     */
    public static String getAndroidId() {
        return DeviceIdUtils.getDeviceId(App.getAppContext());
    }

    public static String getVersionName() {
        return DeviceIdUtils.getVersionName(App.getAppContext());
    }

    public static int getVersionCode() {
        return DeviceIdUtils.getVersionCode(App.getAppContext());
    }

    public static long getInstallDay() {
        return AppConfig.getInstallDay();
    }

    /**
     * Each overload forwards to a different CochavaTracker sender, picked by argument count, with
     * arguments in the order given.
     */
    public static void saveLog(String eventName, String pageId, String key, String value, String trackId) {
        CochavaTracker.sendEventWithTwoPairs(eventName, pageId, key, value, trackId);
    }

    public static void saveLog(String eventName, String pageId, String paramsJson) {
        CochavaTracker.sendEventWithPair(eventName, pageId, paramsJson);
    }

    /**
     * Here key has no value of its own and is followed by three key-value pairs, all forwarded in
     * this order.
     */
    public static void saveLog(String eventName, String pageId, String key, String key2, String value2, String key3, String value3, String key4, String value4) {
        CochavaTracker.sendEventWithFourPairs(eventName, pageId, key, key2, value2, key3, value3, key4, value4);
    }

    /**
     * With non-null headers, every entry goes into a builder and the load uses a URL object that
     * carries them. With null headers the plain string URL is used. An empty map still takes the
     * header path. placeholderResId is a Drawable and is applied only when non-null.
     */
    public static void showImage(Context context, String imageUrl, Drawable placeholderResId, Map<String, String> headers, ImageView imageView) {
        if(headers != null){
            o0000Ooo.OooO00o builder = new o0000Ooo.OooO00o();
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.OooO0O0(entry.getKey(), entry.getValue());
            }
            OooO0o.OooO0Oo.OooO00o.OooOOO.OooOOOo.o00000O0 glideUrl = new OooO0o.OooO0Oo.OooO00o.OooOOO.OooOOOo.o00000O0(imageUrl, builder.OooO0OO());

            OooO_2<Drawable> picRequest = OooO0O0.OooOo0(context).OooOOoo(glideUrl);
            if (placeholderResId != null) {
                picRequest = picRequest.OooO00o(Oooo000.o0OoOo0(placeholderResId));
            }
            picRequest.o00oO0O(imageView);
        } else {
            OooO_2<Drawable> picRequest = OooO0O0.OooOo0(context).OooOo00(imageUrl);
            if (placeholderResId != null) {
                picRequest = picRequest.OooO00o(Oooo000.o0OoOo0(placeholderResId));
            }
            picRequest.o00oO0O(imageView);
        }
    }

    /**
     * Same header and placeholder handling as the ImageView variant, but the loaded Drawable goes
     * to loadComplete. If loadComplete is null, the load still runs and its result is dropped.
     */
    public static void showImage(Context context, String imageUrl, Drawable placeholderResId, Map<String, String> headers, Action1<Drawable> loadComplete) {
        if(headers != null){
            o0000Ooo.OooO00o builder = new o0000Ooo.OooO00o();
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.OooO0O0(entry.getKey(), entry.getValue());
            }
            OooO0o.OooO0Oo.OooO00o.OooOOO.OooOOOo.o00000O0 glideUrl = new OooO0o.OooO0Oo.OooO00o.OooOOO.OooOOOo.o00000O0(imageUrl, builder.OooO0OO());
            OooO_2<Drawable> picRequest = OooO0O0.OooOo0(context).OooOOoo(glideUrl);
            if (placeholderResId != null) {
                picRequest = picRequest.OooO00o(Oooo000.o0OoOo0(placeholderResId));
            }
            picRequest.o00ooo(new OooO0o.OooO0Oo.OooO00o.OooOOo.ooOO.OooOO0O_2<Drawable>() {
                @Override
                public void OooO0o0(@NonNull Drawable resource, @Nullable OooO0o.OooO0Oo.OooO00o.OooOOo.o00O0O.OooO0O0<? super Drawable> transition) {
                    if(loadComplete != null){
                        loadComplete.call(resource);
                    }
                }
            });
        } else {
            OooO_2<Drawable> picRequest = OooO0O0.OooOo0(context).OooOo00(imageUrl);
            if (placeholderResId != null) {
                picRequest = picRequest.OooO00o(Oooo000.o0OoOo0(placeholderResId));
            }
            picRequest.o00ooo(new OooO0o.OooO0Oo.OooO00o.OooOOo.ooOO.OooOO0O_2<Drawable>() {
                @Override
                public void OooO0o0(@NonNull Drawable resource, @Nullable OooO0o.OooO0Oo.OooO00o.OooOOo.o00O0O.OooO0O0<? super Drawable> transition) {
                    if(loadComplete != null){
                        loadComplete.call(resource);
                    }
                }
            });
        }
    }

    /**
     * Bitmap counterpart of the callback variant, with the same null rules for headers,
     * placeholder and loadComplete.
     */
    public static void showImageAsBitmap(Context context, String imageUrl, Drawable placeholderResId, Map<String, String> headers, Action1<Bitmap> loadComplete) {
        if(headers != null){
            o0000Ooo.OooO00o builder = new o0000Ooo.OooO00o();
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.OooO0O0(entry.getKey(), entry.getValue());
            }
            OooO0o.OooO0Oo.OooO00o.OooOOO.OooOOOo.o00000O0 glideUrl = new OooO0o.OooO0Oo.OooO00o.OooOOO.OooOOOo.o00000O0(imageUrl, builder.OooO0OO());
            OooO_2<Bitmap> picRequest = OooO0O0.OooOo0(context).OooOO0();
            picRequest.o0Oo0oo(glideUrl);
            if (placeholderResId != null) {
                picRequest = picRequest.OooO00o(Oooo000.o0OoOo0(placeholderResId));
            }
            picRequest.o00ooo(new OooO0o.OooO0Oo.OooO00o.OooOOo.ooOO.OooOO0O_2<Bitmap>() {
                @Override
                public void OooO0o0(@NonNull Bitmap resource, @Nullable OooO0o.OooO0Oo.OooO00o.OooOOo.o00O0O.OooO0O0<? super Bitmap> transition) {
                    if(loadComplete != null){
                        loadComplete.call(resource);
                    }
                }
            });
        } else {
            OooO_2<Bitmap> picRequest = OooO0O0.OooOo0(context).OooOO0();
            picRequest.o0OO00O(imageUrl);
            if (placeholderResId != null) {
                picRequest = picRequest.OooO00o(Oooo000.o0OoOo0(placeholderResId));
            }
            picRequest.o00ooo(new OooO0o.OooO0Oo.OooO00o.OooOOo.ooOO.OooOO0O_2<Bitmap>() {
                @Override
                public void OooO0o0(@NonNull Bitmap resource, @Nullable OooO0o.OooO0Oo.OooO00o.OooOOo.o00O0O.OooO0O0<? super Bitmap> transition) {
                    if(loadComplete != null){
                        loadComplete.call(resource);
                    }
                }
            });
        }
    }

    /**
     * Launches from the application context, not the caller's, with the S_LOG table name; bundle
     * is passed through unchanged.
     */
    public static void showDialog(Bundle bundle) {
        Base10Activity.startSenseActivity(App.getAppContext(), TableName.S_LOG, bundle);
    }

    /**
     * Gives the fully qualified class name, not a Class object, so callers only need a string.
     */
    public static String getProxyActivityName(){
        return MenuAboutActivity.class.getName();
    }

    /**
     * A new helper is built on every call; iconResId is a Drawable despite its name.
     */
    public static void showPictureNotification(Context context, String channelId, String title, @Nullable Drawable iconResId, @Nullable String ticker, @Nullable String imageUrl, @Nullable Action0 onPress) {
        new PictureNotificationHelper(context).show(channelId, title, iconResId, ticker, imageUrl, onPress);
    }
}
