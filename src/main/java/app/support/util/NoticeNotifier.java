/*
 * Posts festival notices on the host app's notification channel. The constructor reads the channel
 * ID, channel name and notification ID from HostManager, and on Android O and later registers the
 * channel at low importance before anything is posted. showNotification builds a notification
 * whose tap opens NotificationEnterActivity with the festival attached. It then loads the festival
 * picture through Glide and posts only once a bitmap is delivered.
 */
package app.support.util;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import app.host.config.HostManager;
import app.strings.StringPool;

import com.github.dranorix.activity.NotificationEnterActivity;
import com.github.dranorix.beans.ResponseFestival;

public class NoticeNotifier {

    /**
     * Used for system services, Glide requests and the PendingIntent, so it must stay valid until
     * the image load finishes.
     */
    public Context context;
    public final String channelId;
    public final String channelName;
    /**
     * Serves as both the PendingIntent request code and the notification ID, so each new notice
     * replaces the previous one instead of stacking.
     */
    public final int notificationId;

    public NoticeNotifier(Context context) {
        this.context = context;
        channelId = HostManager.getInstance().getHostInfo().getChannelId();
        channelName = HostManager.getInstance().getHostInfo().getChannelName();
        notificationId = HostManager.getInstance().getHostInfo().getNotificationId();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(channelId,channelName, NotificationManager.IMPORTANCE_LOW);
        }
    }

    /**
     * Registering a channel ID that already exists creates no duplicate, so running the
     * constructor repeatedly is harmless.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public final void createChannel(String channelId, String channelName, int importance) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        NotificationManager nm = (NotificationManager) context.getSystemService(StringPool.getString(-11183225429410L));
        nm.createNotificationChannel(channel);
    }

    public void showNotification(@NonNull ResponseFestival festival) {
        NotificationManager nm = (NotificationManager) context.getSystemService(StringPool.getString(-11208995233186L));

        Intent intent = new Intent(context, NotificationEnterActivity.class);
        intent.putExtra(StringPool.getString(-11007131770274L), 0x100);
        intent.putExtra(StringPool.getString(-11114505952674L), festival);
        // With the fixed request code, FLAG_UPDATE_CURRENT swaps in the latest extras, so an older
        // notice still on screen opens the newest festival. FLAG_IMMUTABLE is needed for apps that
        // target Android 12 or later.
        PendingIntent contentIntent =
                PendingIntent.getActivity(context, notificationId, intent,
                        PendingIntent.FLAG_IMMUTABLE| PendingIntent.FLAG_UPDATE_CURRENT);
        // The large icon is decoded from the host config context's resources using the same
        // resource ID as the small icon.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId).
                setWhen(System.currentTimeMillis()).
                setSmallIcon(HostManager.getInstance().getHostInfo().getAppIcon()).
                setLargeIcon(BitmapFactory.decodeResource(HostManager.getInstance().getHostConfig().getContext().getResources(), HostManager.getInstance().getHostInfo().getAppIcon())).
                setAutoCancel(true).
                setContentIntent(contentIntent).
                setDefaults(8);

        if (festival != null) {
            RequestBuilder<Bitmap> picBuilder = Glide.with(context).asBitmap();
            picBuilder.load(festival.getFestivalNoticePic());
            // If the festival picture fails to load, Glide delivers the error request's result to
            // the same target. The target then receives a bitmap of a solid pooled colour, so the
            // notice is still posted.
            picBuilder.error(Glide.with(context).asBitmap().load(new ColorDrawable(Color.parseColor(StringPool.getString(-11462398303650L)))));
            picBuilder.into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    // Title, text and picture are set only inside this callback, so nothing
                    // appears until a bitmap arrives. bigLargeIcon(null) hides the large icon in
                    // the expanded view.
                    builder.setContentTitle(festival.getFestivalNoticeTitle())
                            .setContentText(festival.getFestivalNoticeDescription())
                            .setStyle(new NotificationCompat.BigPictureStyle()
                                    .bigPicture(resource)
                                    .bigLargeIcon(null));
                    Notification notification = builder.build();
                    nm.notify(notificationId, notification);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
        }else {
            // Without a festival the notice uses pooled title and text with no picture and is
            // posted immediately.
            builder.setContentTitle(StringPool.getString(-11428038565282L))
                    .setContentText(StringPool.getString(-11539707714978L))
                    .setStyle(new NotificationCompat.BigPictureStyle()
                            .bigPicture(null)
                            .bigLargeIcon(null));
            Notification notification = builder.build();
            nm.notify(notificationId, notification);
        }
    }
}
