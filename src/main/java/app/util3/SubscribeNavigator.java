package app.util3;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.common.statistics.utils.UserManager;
import com.work.pdf.scanner.all.activities.subscribe.SubscribeVideoActivity;
import com.work.pdf.scanner.all.activities.subscribe.SubscribeVideoBActivity;

/**
 * Opens the subscribe page of the user's group: page B for a user who came from a paid channel,
 * page A for any other. The group is kept, and decided again when the install referrer names
 * the channel.
 */
public class SubscribeNavigator {

    public static final String KEY_SUBSCRIBE_PAGE = "key_subscribe_page";
    public static final String PAGE_A = "A";
    public static final String PAGE_B = "B";

    public static void openSubscribePage(Activity activity, boolean isFromStart) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Class<?> page = PAGE_B.equals(getPage()) ? SubscribeVideoBActivity.class : SubscribeVideoActivity.class;
        Intent intent = new Intent(activity, page);
        intent.putExtra("KEY_IS_FROM_START", isFromStart);
        activity.startActivity(intent);
    }

    public static void checkBuyChannel() {
        String channel = UserManager.getInstance().getBuyUserChannel();
        boolean paid = !TextUtils.isEmpty(channel) && !UserManager.USER_TYPE_NATURE.equalsIgnoreCase(channel);
        PrefsHelper.getInstance().saveString(KEY_SUBSCRIBE_PAGE, paid ? PAGE_B : PAGE_A);
    }

    public static String getPage() {
        if (TextUtils.isEmpty(PrefsHelper.getInstance().getString(KEY_SUBSCRIBE_PAGE, ""))) {
            checkBuyChannel();
        }
        return PrefsHelper.getInstance().getString(KEY_SUBSCRIBE_PAGE, PAGE_A);
    }
}
