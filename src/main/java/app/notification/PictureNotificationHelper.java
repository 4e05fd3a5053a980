package app.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.common.statistics.utils.action.Action0;
import com.work.pdf.scanner.all.R;

/**
 * Posts a notification with a title, a ticker and a large picture loaded from its address; a
 * press runs the caller's action.
 */
public class PictureNotificationHelper {

    public static final int NOTIFICATION_ID = 0x101;
    private static final String ACTION_PRESS = "com.work.pdf.scanner.all.PICTURE_NOTIFICATION_PRESS";
    private static final String ACTION_DISMISS = "com.work.pdf.scanner.all.PICTURE_NOTIFICATION_DISMISS";

    private final Context context;
    private static BroadcastReceiver pressReceiver;

    public PictureNotificationHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public void show(String channelId, String title, @Nullable Drawable icon, @Nullable String ticker,
                     @Nullable String imageUrl, @Nullable Action0 onPress) {
        if (TextUtils.isEmpty(imageUrl)) {
            post(channelId, title, icon, ticker, null, onPress);
            return;
        }
        Glide.with(context).asBitmap().load(imageUrl).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                post(channelId, title, icon, ticker, resource, onPress);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                post(channelId, title, icon, ticker, null, onPress);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    private void post(String channelId, String title, @Nullable Drawable icon, @Nullable String ticker,
                      @Nullable Bitmap picture, @Nullable Action0 onPress) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(channelId, title, NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.icon_news_notify)
                .setContentTitle(title)
                .setContentText(ticker)
                .setTicker(ticker)
                .setAutoCancel(true);
        if (icon != null) {
            Bitmap largeIcon = Bitmap.createBitmap(Math.max(1, icon.getIntrinsicWidth()),
                    Math.max(1, icon.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
            icon.setBounds(0, 0, largeIcon.getWidth(), largeIcon.getHeight());
            icon.draw(new Canvas(largeIcon));
            builder.setLargeIcon(largeIcon);
        }
        if (picture != null) {
            builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(picture));
        }
        releaseReceiver(pressReceiver);
        if (onPress != null) {
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    if (!releaseReceiver(this)) {
                        return;
                    }
                    if (ACTION_PRESS.equals(intent.getAction())) {
                        onPress.call();
                    }
                }
            };
            IntentFilter filter = new IntentFilter(ACTION_PRESS);
            filter.addAction(ACTION_DISMISS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(receiver, filter);
            }
            synchronized (PictureNotificationHelper.class) {
                pressReceiver = receiver;
            }
            Intent dismiss = new Intent(ACTION_DISMISS).setPackage(context.getPackageName());
            builder.setDeleteIntent(PendingIntent.getBroadcast(context, 1, dismiss,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
            Intent press = new Intent(ACTION_PRESS).setPackage(context.getPackageName());
            builder.setContentIntent(PendingIntent.getBroadcast(context, 0, press,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        }
        Notification notification = builder.build();
        manager.notify(NOTIFICATION_ID, notification);
    }

    private boolean releaseReceiver(@Nullable BroadcastReceiver receiver) {
        synchronized (PictureNotificationHelper.class) {
            if (receiver == null || receiver != pressReceiver) {
                return false;
            }
            context.unregisterReceiver(receiver);
            pressReceiver = null;
            return true;
        }
    }
}
