/*
 * Describes the host app to shared code: identity fields, notification settings, logging at three
 * levels of detail, and UI hooks for exiting, asking for permissions and showing dialogs.
 * Callbacks arrive as MiddleAction0 or MiddleAction1 objects that the implementation invokes.
 */
package app.host.config;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.github.dranorix.utils.action.MiddleAction0;
import com.github.dranorix.utils.action.MiddleAction1;

public interface HostInfo {

    String getAppName();

    String getAppVersion();

    int getAppVersionCode();

    String getAppKey();

    String getUserId();

    String getChannel();

    int getAppIcon();

    String getNotificationServiceName();

    /** The notification channel of the host's notices: the app's name as id. */
    default String getChannelId() {
        return getAppName();
    }

    /**
     * Defaults to the notification service name, so the channel's id and name come from two
     * different getters.
     */
    default String getChannelName() {
        return getNotificationServiceName();
    }

    /**
     * Fixed at 1 unless an implementation overrides it.
     */
    default int getNotificationId() {
        return 1;
    }

    Class<?> getMainActivityClass();

    void saveLog(String event);

    void saveLog(String module, String page, String event, String extra, String message);

    void saveLog(String module, String submodule, String channel, String subchannel, String event, String extra,
                 String eventid, String params, String message);

    void exitApp(Activity context);

    /**
     * Only action is marked non-null and receives a String; finishAction and cancelAction carry no
     * such annotation.
     */
    void requestPermission(Activity activity, String permission, @NonNull final MiddleAction1<String> action,
                           String title,
                           String message, MiddleAction0 finishAction, MiddleAction0 cancelAction);

    void showDialog(Activity context, String title, String message, String confirmButton,
                    MiddleAction0 confirmAction, MiddleAction0 cancelAction);

    void showConfirm(String title, String message, Context context,
                     final MiddleAction0 confirmAction,
                     MiddleAction0 cancelAction);

}
