package com.work.pdf.scanner.all.uiutils.adad.utils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.RequestBuilder;
import app.notification.PictureNotificationHelper;
import app.stats.AesCipher;
import app.tracking.kochava.KochavaTracker;
import app.network.download.HttpDownloader;
import app.support.util.DeviceIdUtils;

import okhttp3.Callback;
import okhttp3.Call;
import okhttp3.Response;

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
        HttpDownloader.get(url, headers, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if(onError != null){
                    onError.call(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if(response.isSuccessful()){
                    if(onSuccess != null){
                        onSuccess.call(response.body().byteStream());
                    } else {
                        response.close();
                    }
                } else {
                    response.close();
                    if(onError != null){
                        onError.call(new Exception(response.message()));
                    }
                }
            }
        });
    }

    /**
     * Same callback rules as get; content is handed to HttpDownloader.post unchanged.
     */
    public static void post(String url, String content, Map<String, String> headers, final Action1<InputStream> onSuccess, final Action1<Exception> onError) {
        HttpDownloader.post(url, content, headers, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if(onError != null){
                    onError.call(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if(response.isSuccessful()){
                    if(onSuccess != null){
                        onSuccess.call(response.body().byteStream());
                    } else {
                        response.close();
                    }
                } else {
                    response.close();
                    if(onError != null){
                        onError.call(new Exception(response.message()));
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
     * Each overload forwards to a different KochavaTracker sender, picked by argument count, with
     * arguments in the order given.
     */
    public static void saveLog(String eventName, String pageId, String key, String value, String trackId) {
        KochavaTracker.sendEventWithTwoPairs(eventName, pageId, key, value, trackId);
    }

    public static void saveLog(String eventName, String pageId, String paramsJson) {
        KochavaTracker.sendEventWithPair(eventName, pageId, paramsJson);
    }

    /**
     * Here key has no value of its own and is followed by three key-value pairs, all forwarded in
     * this order.
     */
    public static void saveLog(String eventName, String pageId, String key, String key2, String value2, String key3, String value3, String key4, String value4) {
        KochavaTracker.sendEventWithFourPairs(eventName, pageId, key, key2, value2, key3, value3, key4, value4);
    }

    /**
     * With non-null headers, every entry goes into a builder and the load uses a URL object that
     * carries them. With null headers the plain string URL is used. An empty map still takes the
     * header path. placeholderResId is a Drawable and is applied only when non-null.
     */
    public static void showImage(Context context, String imageUrl, Drawable placeholderResId, Map<String, String> headers, ImageView imageView) {
        if(headers != null){
            LazyHeaders.Builder builder = new LazyHeaders.Builder();
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
            com.bumptech.glide.load.model.GlideUrl glideUrl = new com.bumptech.glide.load.model.GlideUrl(imageUrl, builder.build());

            RequestBuilder<Drawable> picRequest = Glide.with(context).load(glideUrl);
            if (placeholderResId != null) {
                picRequest = picRequest.apply(RequestOptions.placeholderOf(placeholderResId));
            }
            picRequest.into(imageView);
        } else {
            RequestBuilder<Drawable> picRequest = Glide.with(context).load(imageUrl);
            if (placeholderResId != null) {
                picRequest = picRequest.apply(RequestOptions.placeholderOf(placeholderResId));
            }
            picRequest.into(imageView);
        }
    }

    /**
     * Same header and placeholder handling as the ImageView variant, but the loaded Drawable goes
     * to loadComplete. If loadComplete is null, the load still runs and its result is dropped.
     */
    public static void showImage(Context context, String imageUrl, Drawable placeholderResId, Map<String, String> headers, Action1<Drawable> loadComplete) {
        if(headers != null){
            LazyHeaders.Builder builder = new LazyHeaders.Builder();
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
            com.bumptech.glide.load.model.GlideUrl glideUrl = new com.bumptech.glide.load.model.GlideUrl(imageUrl, builder.build());
            RequestBuilder<Drawable> picRequest = Glide.with(context).load(glideUrl);
            if (placeholderResId != null) {
                picRequest = picRequest.apply(RequestOptions.placeholderOf(placeholderResId));
            }
            picRequest.into(new com.bumptech.glide.request.target.SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                    if(loadComplete != null){
                        loadComplete.call(resource);
                    }
                }
            });
        } else {
            RequestBuilder<Drawable> picRequest = Glide.with(context).load(imageUrl);
            if (placeholderResId != null) {
                picRequest = picRequest.apply(RequestOptions.placeholderOf(placeholderResId));
            }
            picRequest.into(new com.bumptech.glide.request.target.SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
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
            LazyHeaders.Builder builder = new LazyHeaders.Builder();
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
            com.bumptech.glide.load.model.GlideUrl glideUrl = new com.bumptech.glide.load.model.GlideUrl(imageUrl, builder.build());
            RequestBuilder<Bitmap> picRequest = Glide.with(context).asBitmap();
            picRequest.load(glideUrl);
            if (placeholderResId != null) {
                picRequest = picRequest.apply(RequestOptions.placeholderOf(placeholderResId));
            }
            picRequest.into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                    if(loadComplete != null){
                        loadComplete.call(resource);
                    }
                }
            });
        } else {
            RequestBuilder<Bitmap> picRequest = Glide.with(context).asBitmap();
            picRequest.load(imageUrl);
            if (placeholderResId != null) {
                picRequest = picRequest.apply(RequestOptions.placeholderOf(placeholderResId));
            }
            picRequest.into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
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
