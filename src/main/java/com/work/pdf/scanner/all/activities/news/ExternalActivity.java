/*
 * Shows one unread news item in a full-width window pinned to the top of the screen.
 * onActivityCreate takes the item from NewsRepository, fills in the cover, source and title, and
 * finishes at once if there is no item. Tapping the card opens NewsPageActivity with the item,
 * tapping the surrounding layout opens NewsFeedActivity, and the close button, Back, home and
 * recent-apps all call finishAndRemoveTask. The static isShowing is true from creation until
 * onDestroy.
 */
package com.work.pdf.scanner.all.activities.news;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import app.news.cache.NewsRepository;
import app.util3.PrefsHelper;
import app.util3.TouchScaleListener;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.statistics.utils.HomeKeyDetect;
import com.common.statistics.utils.UserManager;
import com.work.pdf.scanner.all.R;
import com.work.pdf.scanner.all.activities.news.beans.NewsAdapterBeans;
import com.work.pdf.scanner.all.uiutils.adad.utils.NewsUtils;

import org.apache.commons.base.BaseActivity;

public class ExternalActivity extends BaseActivity {

    public NewsAdapterBeans newsBean;
    public TextView titleView, sourceView;
    public ImageView coverImage, proHint;
    public HomeKeyDetect keyUtils = null;
    /**
     * Static, so it can be read without an instance. It is set in onActivityCreate and cleared in
     * onDestroy, including when the activity finishes early because there is no news.
     */
    public static boolean isShowing = false;

    public void openNewsFeed(View view) {
        try {
            // Class.forName on the class's own name yields that class. Any failure here ends the
            // activity and its task instead of leaving the window up.
            Intent intent = new Intent(this, Class.forName(NewsFeedActivity.class.getName()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.startActivity(intent);
            this.finish();
        } catch (Exception e) {
            e.printStackTrace();
            finishAndRemoveTask();
        }
    }

    public void onCloseClick(View view) {
        backPressed();
    }

    public void openNewsPage(View view) {
        // Listeners are registered before the item is loaded, so a tap can arrive while newsBean
        // is still null.
        if (newsBean == null) {
            finishAndRemoveTask();
            return;
        }
        try {
            Intent intent = new Intent(this, Class.forName(NewsPageActivity.class.getName()));
            // The item travels in the data extra, together with an outside_in extra.
            intent.putExtra("data", newsBean);
            intent.putExtra("outside_in", "outside_in");
            this.startActivity(intent);
            this.finish();
            // Runs only after the page activity has started; if starting it throws, the catch
            // skips this call.
            NewsUtils.newsDialogClick();
        } catch (Exception e) {
            e.printStackTrace();
            finishAndRemoveTask();
        }
    }

    @Override
    public void backPressed() {
        finishAndRemoveTask();
    }

    /**
     * Home and recent-apps presses close the window together with its task, and lock presses are
     * ignored. If the detector cannot be created, keyUtils stays null and onDestroy skips
     * unregistering it.
     */
    public final void initKey() {
        try {
            keyUtils = new HomeKeyDetect(this, new HomeKeyDetect.OnHomeKeyListener() {
                @Override
                public void onHome() {
                    try {
                        finishAndRemoveTask();
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onRecentApps() {
                    try {
                        finishAndRemoveTask();
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onLock() {
                }
            });
        } catch (Exception e) {

        }
    }

    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_external);
        isShowing = true;
        // Saved before the news check, so the time is recorded even when no item is available and
        // the window closes at once.
        PrefsHelper.getInstance().saveLong("key_news_dialog_last_show", System.currentTimeMillis());
        sourceView = findViewById(R.id.tv_source);
        coverImage = findViewById(R.id.img_cover);
        titleView = findViewById(R.id.tv_title);
        LinearLayout floatIc = findViewById(R.id.ll_content);
        proHint = findViewById(R.id.img_pro);
        findViewById(R.id.ll_float_icon).setOnTouchListener(new TouchScaleListener());
        findViewById(R.id.close_iv).setOnTouchListener(new TouchScaleListener());
        findViewById(R.id.ll_float_icon).setOnClickListener(this::openNewsPage);
        findViewById(R.id.parent_layout).setOnClickListener(this::openNewsFeed);
        findViewById(R.id.close_iv).setOnClickListener(this::onCloseClick);

        // A null result means there is nothing to show. The activity then closes before any
        // content, window layout or key detector is set up.
        newsBean = NewsRepository.takeUnreadNews();
        if (newsBean == null) {
            finishAndRemoveTask();
            return;
        }

        if (!TextUtils.isEmpty(newsBean.getUrlToImage())) {
            Glide.with(this).load(newsBean.getUrlToImage()).apply(RequestOptions.placeholderOf(R.drawable.icon_placeholder)).into(coverImage);
        }

        if (newsBean.getSource() != null && !TextUtils.isEmpty(newsBean.getSource())) {
            sourceView.setText(String.format("by: %s", newsBean.getSource()));
        }

        if (!TextUtils.isEmpty(newsBean.getTitle())) {
            titleView.setText(newsBean.getTitle());
        }
        // The pro badge is visible only to users who are not pro.
        if (UserManager.getInstance().isProUser()) {
            proHint.setVisibility(View.GONE);
        } else {
            proHint.setVisibility(View.VISIBLE);
        }
        // Stretches the window to full width and anchors it to the top. Touches outside it do not
        // close it, so only the handlers above end it.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.TOP;
        getWindow().setAttributes(layoutParams);
        setFinishOnTouchOutside(false);
        NewsUtils.newsDialogDisplay();
        initKey();
    }

    @Override
    public void onDestroy() {
        try {
            if (keyUtils != null) {
                // keyUtils is null when initKey never ran because of the early finish, or when the
                // detector could not be created.
                keyUtils.unregisterReceiver();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        isShowing = false;
        super.onDestroy();
    }
}
