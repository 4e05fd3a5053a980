/*
 * Posts a system notification for an unread news item from NewsRepository, at most once a minute.
 * The item's image is loaded with Glide first, and the notification is built only once the bitmap
 * arrives. Tapping it opens NewsPageActivity with the item attached. The constructor creates the
 * channel that the builder later posts to, using the same channel id.
 */
package app.util3;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import app.news.cache.NewsRepository;
import app.tracking.kochava.KochavaTracker;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.work.pdf.scanner.all.R;
import com.work.pdf.scanner.all.activities.news.NewsPageActivity;
import com.work.pdf.scanner.all.activities.news.beans.NewsAdapterBeans;

import java.util.concurrent.TimeUnit;

/**
 * NewsNotifier 类用于通知最新的新闻
 */
public class NewsNotifier {
    /**
     * Used both to build the intent and, through getContext, inside the Glide callback.
     */
    public Context context;

    /**
     * 构造函数
     *
     * @param context 应用的 Context 上下文对象
     */
    public NewsNotifier(Context context) {
        this.context = context;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel("com.work.pdf.scanner.all", "NotificationService", NotificationManager.IMPORTANCE_LOW);
        }
    }

    /**
     * Static accessor used by the anonymous CustomTarget to reach the outer instance's context.
     */
    public static Context getContext(NewsNotifier notifier) {
        return notifier.context;
    }


    /**
     * 创建通知渠道
     *
     * @param id              渠道 ID
     * @param name            渠道名称
     * @param importanceLevel 渠道重要性级别
     */
    @TargetApi(Build.VERSION_CODES.O)
    public final void createChannel(String id, String name, int importanceLevel) {
        NotificationChannel channel = new NotificationChannel(id, name, importanceLevel);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);
    }

    /**
     * 显示最新新闻通知
     */
    public void showNewsNotification() {
        NewsAdapterBeans news = NewsRepository.takeUnreadNews();
        // All seven fields must be non-null, because the notification and NewsPageActivity receive
        // the item as a whole.
        if(news == null || news.getTitle() == null || news.getAuthor() == null || news.getSource() == null || news.getUrlToImage() == null || news.getUrl() == null || news.getDescription() == null){
            return;
        }
        // Throttle: if the last post was saved at 10:00:00 and this call runs at 10:00:45, then 45
        // 000 < 60 000 ms and the call returns. A missing key reads as 0 and passes.
        if(System.currentTimeMillis() - PrefsHelper.getInstance().getLong("key_show_news_pending", 0) < TimeUnit.MINUTES.toMillis(1)){
            return;
        }

        Intent intent = new Intent(context, NewsPageActivity.class);
        intent.putExtra("data", news);
        intent.putExtra("notice", true);
        intent.putExtra("outside_in", "outside_in");
        // Request code 0 with FLAG_UPDATE_CURRENT means each new post replaces the extras of the
        // previous pending intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        RequestBuilder <Bitmap> request = Glide.with(context).asBitmap();
        request.load(news.getUrlToImage());
        // Nothing is posted or timestamped unless the image loads, so a failed image load leaves
        // the throttle untouched.
        request.into(new CustomTarget <Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition <? super Bitmap> transition) {
                Notification notification = new NotificationCompat.Builder(getContext(NewsNotifier.this), "com.work.pdf.scanner.all")
                        .setWhen(System.currentTimeMillis())
                        .setSmallIcon(R.drawable.icon_news_notify)
                        .setContentTitle(news.getTitle())
                        .setContentText(news.getSource())
                        .setLargeIcon(resource)
                        .setStyle(new NotificationCompat.BigPictureStyle()
                                .bigPicture(resource)
                                .bigLargeIcon(null)
                        )
                        .setContentIntent(pendingIntent)
                        .build();
                // Assignment replaces any flags the builder set with auto-cancel alone.
                notification.flags = Notification.FLAG_AUTO_CANCEL;

                NotificationManager manager = (NotificationManager) getContext(NewsNotifier.this).getSystemService(Context.NOTIFICATION_SERVICE);
                // Fixed id 0x100, so each new news notification replaces the one already shown.
                manager.notify(0x100, notification);
                PrefsHelper.getInstance().saveLong("key_news_dialog_last_show", System.currentTimeMillis());

                // This is the timestamp the one-minute throttle above reads.
                PrefsHelper.getInstance().saveLong("key_show_news_pending", System.currentTimeMillis());
                KochavaTracker.sendEventWithTwoPairs("normal_page", "news_outside ", "notice", "interaction", "display");
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });

    }

}
