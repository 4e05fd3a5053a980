/*
 * Requests a native ad, parses its JSON answer into the public fields, inflates one of three
 * layouts and reports impressions and clicks. load posts requestAd to the UI thread, and the
 * fetch's success callback runs parseResponse. parseResponse fills the text, image URLs, click URL
 * and trackers, then posts inflateAd to the UI thread; there bindViews fills the views and the
 * container goes to the ads callback. Any failure along the way goes through onException to
 * onLoadError, which tears this ad down and asks waterfallLoader for the next source. Impressions
 * fire when adContainer becomes visible and clicks fire from the bound views, and each tracker
 * success posts its report back to the UI thread.
 */
package com.common.statistics.platform.nativead;

import com.bumptech.glide.Glide;
import app.stats.StatUploader;
import app.stats.StatsReporter;

import app.strings.StringDecoder2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.work.pdf.scanner.all.R;
import com.common.statistics.WaterfallLoader;
import com.common.statistics.api.StatManager;
import com.github.mitefen.beans.Assets;
import com.github.mitefen.beans.MobfoxNativeData;
import com.common.statistics.constant.PlatformName;
import com.common.statistics.constant.PlatformType;
import com.common.statistics.constant.TableName;
import com.common.statistics.platform.base.BaseNativeUtils;
import com.common.statistics.repository.beans.AdsStatus;
import com.common.statistics.utils.AdsRequest;
import com.common.statistics.utils.AppConfig;
import com.common.statistics.utils.L;
import com.common.statistics.utils.action.Action1;
import com.github.mitefen.views.VisibilityContainer;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * Native ad built from a JSON response: the fields below are filled by parseResponse and then read
 * on the UI thread by bindViews, and impressions and clicks go out through tracker URLs and the
 * callback of waterfallLoader.
 */
public class NativeMobfox extends BaseNativeUtils {
    public String title;
    public String body;
    public String imageUrl;
    public String iconUrl;
    public String callToAction;
    public String clickUrl;
    /**
     * Time in milliseconds of the last accepted click; onAdClick drops any click within 6000 ms of
     * it.
     */
    public long lastClickTime;
    /**
     * Created in requestAd before the fetch, so its visibility listener is already set when
     * inflateAd adds the layout into it.
     */
    public VisibilityContainer adContainer;
    /**
     * Only the first entry of this list and of clickTrackers is ever requested.
     */
    public List<String> impressionTrackers;
    public List<String> clickTrackers;
    /**
     * Set by inflateAd to 0 for the default layout, 1 for the primary float and 2 for the
     * alternate float, and appended to the type label in both reports; -1 until an ad has been
     * inflated.
     */
    public int layoutType = -1;

    static {
        StringDecoder2.decode(-42337851843831L);
    }

    public NativeMobfox(Activity mActivity, String tableName, String buttonId, AdsStatus adsStatus, WaterfallLoader waterfallLoader, AdsRequest adsPresenter) {
        super(mActivity, tableName, buttonId, adsStatus, waterfallLoader, adsPresenter);
    }

    @Override
    public void load() {
        // Posted to the UI thread because requestAd creates a view.
        StatManager.getInstance().postRunOnUiThread(this::requestAd);
    }

    private void requestAd() {
        // Without the statistics API nothing happens at all: no request and no move to the next
        // waterfall source.
        if (StatManager.getInstance().getStatisticsApi() == null) {
            return;
        }

        // With no ad unit id there is nothing to request, so the waterfall moves straight to its
        // next source.
        if (TextUtils.isEmpty(buttonId)) {
            L.log(StringDecoder2.decode(-41766621193463L));
            waterfallLoader.loadads(adsPresenter);

            return;
        }

        // Fetch errors may arrive off the UI thread; onException reposts them before any teardown.
        Action1<Exception> onError = new Action1<Exception>() {
            @Override
            public void call(Exception param) {
                onException(param);
            }
        };

        Action1<String> onGetAdsSource = new Action1<String>() {
            @Override
            public void call(String param) {
                parseResponse(onError, param);
            }
        };

        adContainer = new VisibilityContainer(adsPresenter.getContext(), null, 0, 0);
        adContainer.setVisibilityChangeListener(new Action1<Boolean>() {
            @Override
            public void call(Boolean param) {
                onVisibilityChanged(param);
            }
        });

        // Asks for a 300 by 250 ad with the ad id and the device user agent; the response string
        // goes to parseResponse and failures go to onException.
        StatsReporter.reportStat(adsPresenter.getContext(), StringDecoder2.decode(-41882585310455L),
                StringDecoder2.decode(-41891175245047L), adsStatus.adid, StatsReporter.getUserAgent(adsPresenter.getContext()), 300, 250, onGetAdsSource, onError);
    }

    /**
     * The tracker's response body is ignored, since only success matters; the report then runs on
     * the UI thread.
     */
    private void onImpressionTracked(String param) {
        StatManager.getInstance().postRunOnUiThread(() -> reportImpression());
    }

    /**
     * Same pattern as impressions: the click is reported only after its tracker request succeeds.
     */
    private void onClickTracked(String param) {
        StatManager.getInstance().postRunOnUiThread(() -> reportClick());
    }

    /**
     * Every change to visible, not only the first, sends the first impression tracker again; a
     * failed request is only printed.
     */
    private void onVisibilityChanged(Boolean isVisible) {
        if (isVisible) {
            if (impressionTrackers != null && !impressionTrackers.isEmpty() && !TextUtils.isEmpty(impressionTrackers.get(0))) {
                StatsReporter.sendGet(impressionTrackers.get(0), new HashMap<>(), this::onImpressionTracked, Throwable::printStackTrace);
            }
        }
    }

    /**
     * Tears this ad down before the waterfall tries its next source; an exception from that call
     * is printed rather than passed on.
     */
    private void onLoadError(Exception e) {
        L.log(StringDecoder2.decode(-42239067596023L) + e.getMessage());
        onDestroy();
        try {
            waterfallLoader.loadads(adsPresenter);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    private void onException(Exception e) {
        e.printStackTrace();
        StatManager.getInstance().postRunOnUiThread(() -> onLoadError(e));
    }

    /**
     * Only sets fields and posts inflateAd, so it can run on whatever thread delivers the
     * response. An empty body, a JSON parse failure or a non-empty error message each stop here
     * through error.
     */
    private void parseResponse(Action1<Exception> error, String s) {
        if (TextUtils.isEmpty(s)) {
            error.call(new Exception(StringDecoder2.decode(-42045794067703L)));

            return;
        }

        MobfoxNativeData data;
        try {
            Gson gson = new Gson();
            data = gson.fromJson(s, MobfoxNativeData.class);
        } catch (Exception e) {
            e.printStackTrace();
            error.call(e);

            return;
        }

        if (!TextUtils.isEmpty(data.getError())) {
            error.call(new Exception(data.getError()));

            return;
        }

        // A missing nested object just leaves the matching fields null, which bindViews skips. An
        // asset with a known id but no title, img or data object throws, and that fails the whole
        // load.
        try {
            if (data.getAdm() != null && data.getAdm().getNativeE() != null) {
                impressionTrackers = data.getAdm().getNativeE().getImptrackers();
                if (data.getAdm().getNativeE().getLink() != null) {
                    clickUrl = data.getAdm().getNativeE().getLink().getUrl();
                    clickTrackers = data.getAdm().getNativeE().getLink().getClicktrackers();
                }
            }

            if (data.getAdm() != null && data.getAdm().getNativeE() != null && data.getAdm().getNativeE().getAssets() != null) {
                List<Assets> list = data.getAdm().getNativeE().getAssets();
                // Each asset id selects which part of the ad the asset fills
                for (Assets asset : list) {
                    // Ids matched by none of these branches are ignored, and a repeated id
                    // overwrites the earlier value.
                    if (asset.getId() == 29901) {
                        title = asset.getTitle().getText();
                    } else if (asset.getId() == 29902) {
                        imageUrl = asset.getImg().getUrl();
                    } else if (asset.getId() == 29903) {
                        iconUrl = asset.getImg().getUrl();
                    } else if (asset.getId() == 29904) {
                        body = asset.getData().getValue();
                    } else if (asset.getId() == 299014) {
                        callToAction = asset.getData().getValue();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            error.call(e);

            return;
        }

        StatManager.getInstance().postRunOnUiThread(this::inflateAd);
    }

    private void inflateAd() {
        L.log(StringDecoder2.decode(-42080153806071L));

        // The activity or this ad may have been destroyed while the request was in flight; then
        // nothing is shown and the callback is never called.
        if (mActivity.isDestroyed() || destroyed) {
            onDestroy();
            L.log(StringDecoder2.decode(-42166053151991L));

            return;
        }

        View adView;
        // Type 0 always gets the default layout; any other type picks between the two float
        // layouts using AppConfig.fl_type_rate.
        if (adsStatus.type == 0) {
            adView = LayoutInflater.from(adsPresenter.getContext()).inflate(R.layout.native_ad_default, null);

            layoutType = 0;
        } else {
            // Rates of 0 or below always give the primary layout and rates above 10 always give
            // the alternate one. In between, nextInt(10) gives 0 to 9, so a rate of 3 picks
            // primary for 0, 1 and 2, about 3 times in 10, and a rate of 10 always picks primary.
            if (AppConfig.fl_type_rate <= 0) {
                adView = LayoutInflater.from(adsPresenter.getContext()).inflate(R.layout.native_ad_float_primary, null);

                layoutType = 1;
            } else if (AppConfig.fl_type_rate > 10) {
                adView = LayoutInflater.from(adsPresenter.getContext()).inflate(R.layout.native_ad_float_alternate, null);

                layoutType = 2;
            } else {
                Random random = new Random();
                int i = random.nextInt(10);

                if (i < AppConfig.fl_type_rate) {
                    adView = LayoutInflater.from(adsPresenter.getContext()).inflate(R.layout.native_ad_float_primary, null);

                    layoutType = 1;
                } else {
                    adView = LayoutInflater.from(adsPresenter.getContext()).inflate(R.layout.native_ad_float_alternate, null);

                    layoutType = 2;
                }
            }
        }

        // Centered at its own size, and added at index 0 so it sits beneath any child the
        // container already holds.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;

        adContainer.addView(adView, 0, layoutParams);

        // Binding comes before the callback, so the container handed over already shows content
        // and has its click listeners.
        bindViews(adContainer);

        waterfallLoader.getAdsCallback().onAdLoadWithAdid(this, adContainer, adsStatus, tableName, buttonId);
    }

    private void onAdClick(View view) {
        // A click within 6 seconds of the last accepted one is dropped with no tracking and no
        // navigation.
        if (System.currentTimeMillis() - lastClickTime < 6000) {
            L.log(StringDecoder2.decode(-41543282894071L));

            return;
        }
        lastClickTime = System.currentTimeMillis();

        // With no click tracker the URL still opens, but reportClick never runs, so the click is
        // neither uploaded nor passed to the callback.
        if (clickTrackers != null && !clickTrackers.isEmpty() && clickTrackers.get(0) != null) {
            StatsReporter.sendGet(clickTrackers.get(0), new HashMap<>(), this::onClickTracked, Throwable::printStackTrace);
        }

        if (!TextUtils.isEmpty(clickUrl)) {
            openUrl(clickUrl);
        }
    }

    /**
     * Only the two table kinds checked here get a broadcast; any other table name sends nothing.
     */
    private void sendClickBroadcast() {
        if (TableName.isUACActivity(tableName)) {
            adsPresenter.getContext().sendBroadcast(new Intent(StringDecoder2.decode(-41676426880247L)));
        } else if (TableName.isCLActivity(tableName)) {
            adsPresenter.getContext().sendBroadcast(new Intent(StringDecoder2.decode(-41723671520503L)));
        }
    }

    private void reportClick() {
        L.log(StringDecoder2.decode(-41581937599735L));

        // The type label joins the platform type name and layoutType, so the upload tells the
        // three layouts apart.
        StatUploader.reportBasic(adsPresenter.getContext(), tableName, StringDecoder2.decode(-41659247011063L), PlatformName.getName(adsStatus.name), PlatformType.getName(adsStatus.type) + StringDecoder2.decode(-41667836945655L) + layoutType, buttonId);

        if (waterfallLoader.getAdsCallback() != null) {
            waterfallLoader.getAdsCallback().onAdClicked(adsStatus, tableName, buttonId);
        }

        try {
            // The broadcast goes out 1500 ms after the click is reported, on the main looper.
            new Handler(Looper.getMainLooper()).postDelayed(this::sendClickBroadcast, 1500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void reportImpression() {
        L.log(StringDecoder2.decode(-41912650081527L));

        // A destroyed activity stops both the upload and the onAdShow callback.
        if (mActivity.isDestroyed()) {
            L.log(mActivity.getClass().getName() + StringDecoder2.decode(-41998549427447L));

            return;
        }

        StatUploader.reportBasic(adsPresenter.getContext(), tableName, StringDecoder2.decode(-42028614198519L), PlatformName.getName(adsStatus.name), PlatformType.getName(adsStatus.type) + StringDecoder2.decode(-42037204133111L) + layoutType, buttonId);

        if (waterfallLoader.getAdsCallback() != null) {
            waterfallLoader.getAdsCallback().onAdShow(adsStatus, tableName, buttonId);
        }
    }

    /**
     * If starting the activity fails, for example because no app handles the URI, the exception is
     * printed and the click otherwise has no effect.
     */
    public final void openUrl(String s) {
        Uri uri = Uri.parse(s);
        Intent intent = new Intent(StringDecoder2.decode(-41427318777079L), uri);
        try {
            adsPresenter.getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects the inflated layout to contain all five view ids, because every view gets the click
     * listener at the end. A null field leaves that view's layout content as it is, while a
     * non-null icon URL adds a new ImageView filling the icon container.
     */
    public final void bindViews(ViewGroup adContainer) {
        ImageView imageView = adContainer.findViewById(R.id.native_ad_image);
        if (imageUrl != null) {
            Glide.with(adsPresenter.getContext()).load(imageUrl).into(imageView);
        }

        TextView textView = adContainer.findViewById(R.id.native_ad_title);
        if (title != null) {
            textView.setText(title);
        }

        TextView textView2 = adContainer.findViewById(R.id.native_ad_body);
        if (body != null) {
            textView2.setText(body);
        }

        FrameLayout frameLayout = adContainer.findViewById(R.id.native_ad_icon_container);
        if (iconUrl != null) {
            ImageView imageView1 = new ImageView(adsPresenter.getContext());
            imageView1.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(adsPresenter.getContext()).load(iconUrl).into(imageView1);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            frameLayout.addView(imageView1, layoutParams);
        }

        TextView button = adContainer.findViewById(R.id.native_ad_action);
        if (callToAction != null) {
            button.setText(callToAction);
        }

        View.OnClickListener onClickListener = this::onAdClick;
        imageView.setOnClickListener(onClickListener);
        textView.setOnClickListener(onClickListener);
        textView2.setOnClickListener(onClickListener);
        frameLayout.setOnClickListener(onClickListener);
        button.setOnClickListener(onClickListener);
    }
}
