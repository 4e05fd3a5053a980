package com.work.pdf.scanner.all.uiutils.adad.utils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import app.news.cache.NewsRepository;
import app.tracking.kochava.KochavaTracker;
import app.util3.PrefsHelper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.common.statistics.utils.action.Action0;
import com.work.pdf.scanner.all.activities.news.ExternalActivity;
import com.work.pdf.scanner.all.activities.news.beans.NewsAdapterBeans;

public class NewsUtils {

    /**
     * Click and display events share the same page id, written with its trailing space, and differ
     * only in the last value.
     */
    public static void newsDialogClick(){
        KochavaTracker.sendEventWithTwoPairs("normal_page",
                "news_outside ", "pop", "interaction", "click");
    }

    public static void newsDialogDisplay(){
        KochavaTracker.sendEventWithTwoPairs("normal_page",
                "news_outside ", "pop", "interaction", "display");
    }

    /**
     * Uses takeUnreadNews, while canShow uses peekUnreadNews.
     */
    public static NewsAdapterBeans getNoShow(){
        NewsAdapterBeans noShowNews = NewsRepository.takeUnreadNews();
        return noShowNews;
    }

    /**
     * Returns without calling onShown when ExternalActivity is showing, when there is no unread
     * news, or when it has no image URL. Otherwise onShown runs only after the image bitmap loads,
     * and the time is then saved under key_show_news_pending.
     */
    public static void canShow(Context context, @NonNull final Action0 onShown){
        final NewsAdapterBeans newsAdapterBeans = NewsRepository.peekUnreadNews();
        if(ExternalActivity.isShowing){
            return ;
        }
        if(newsAdapterBeans == null || TextUtils.isEmpty(newsAdapterBeans.getUrlToImage())){
            return ;
        }
        final RequestBuilder<Bitmap> request = Glide.with(context).asBitmap();
        request.load(newsAdapterBeans.getUrlToImage());
        request.into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                onShown.call();
                PrefsHelper.getInstance().saveLong("key_show_news_pending", System.currentTimeMillis());
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /**
     * The placeholder is applied without the null check used in BridgeUtils.showImage.
     */
    public static void showImage(Activity activity, String imageUrl, Drawable placeholderResId, ImageView imageView) {
        RequestBuilder<Drawable> picRequest = Glide.with(activity).load(imageUrl);
        picRequest.apply(RequestOptions.placeholderOf(placeholderResId)).into(imageView);
    }
}
