/*
 * Shows a banner inside a web view for one step of an ad waterfall. load posts loadBanner to the
 * UI thread, which sizes and builds the MobfoxWebView inside a VisibilityContainer and asks
 * StatsReporter for an ad code. On success, requestAd passes the code to showAd, which loads it
 * into the web view and hands the container to the request's callback. Any error goes through
 * onError to onLoadFailed, which tears down and asks waterfallLoader for the next source. The
 * container's visibility events and the web view's clicks drive the show and click reports, and
 * the webView and visibilityContainer fields are shared by these steps and cleared by onDestroy.
 */
package com.common.statistics.platform.banner;

import app.stats.StatUploader;
import app.stats.StatsReporter;

import app.strings.StringDecoder2;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.common.statistics.WaterfallLoader;
import com.common.statistics.api.StatManager;
import com.common.statistics.constant.PlatformName;
import com.common.statistics.constant.PlatformType;
import com.common.statistics.constant.TableName;
import com.common.statistics.platform.base.BaseBannerUtils;
import com.common.statistics.repository.beans.AdsStatus;
import com.common.statistics.utils.AdsRequest;
import com.common.statistics.utils.L;
import com.common.statistics.utils.action.Action0;
import com.common.statistics.utils.action.Action1;
import com.github.mitefen.utils.MobfoxWebView;
import com.github.mitefen.views.VisibilityContainer;

public class BannerMobfox extends BaseBannerUtils {

    public MobfoxWebView webView;
    public VisibilityContainer visibilityContainer;
    /**
     * Set on the first visible event and never reset, so the show report and onAdShow callback
     * fire at most once per instance, and a later load failure no longer falls back to another
     * source.
     */
    public boolean adShown = false;

    public BannerMobfox(Activity activity, String placementId, String adid, AdsStatus adsStatus, WaterfallLoader waterfallLoader, AdsRequest adsRequest) {
        super(activity, placementId, adid, adsStatus, waterfallLoader, adsRequest);
        StringDecoder2.decode(-44901947319543L);
    }

    @Override
    public void load() {
        // Posted to the UI thread because loadBanner creates views.
        StatManager.getInstance().postRunOnUiThread(this::loadBanner);
    }

    @Override
    public void onDestroy() {
        // The container is detached from its parent before its children are removed, then the web
        // view is destroyed; both fields are nulled, so a repeated call only repeats
        // super.onDestroy.
        super.onDestroy();
        if (visibilityContainer != null) {
            if (visibilityContainer.getParent() != null) {
                ((ViewGroup) visibilityContainer.getParent()).removeView(visibilityContainer);
            }
            visibilityContainer.removeAllViews();
            visibilityContainer = null;
        }
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    private void loadBanner() {
        // Without the statistics API the method returns with no callback and no fallback.
        if (StatManager.getInstance().getStatisticsApi() == null) {
            return;
        }
        // An empty ad id skips this source, and waterfallLoader.loadads tries the next one for the same
        // request.
        if (TextUtils.isEmpty(adid)) {
            L.log(StringDecoder2.decode(-46521149990135L));
            waterfallLoader.loadads(adsRequest);
            return;
        }
        Action1<Exception> callBackError = this::onError;
        Action1<String> callBackSuccess = adCode -> requestAd(callBackError, adCode);
        Action1<Boolean> callBackAdShow = this::onAdShow2;

        Action0 callBackClick = this::handleClick;

        int afterWidth;
        int afterHeight;

        int intWidth;
        int intHeight;

        // Sizes are in dp and are converted to pixels with the display density, then truncated by
        // the cast; at density 2.0 a small banner is 640 by 100 pixels, otherwise 600 by 500.
        if (isSmallBanner()) {
            intWidth = 320;
            intHeight = 50;
            float widthFloat = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, intWidth, waterfallLoader.getContext().getResources().getDisplayMetrics());
            float heightFloat = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, intHeight, waterfallLoader.getContext().getResources().getDisplayMetrics());
            afterWidth = (int) widthFloat;
            afterHeight = (int) heightFloat;
        } else {
            intWidth = 300;
            intHeight = 250;
            float widthFloat = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, intWidth, waterfallLoader.getContext().getResources().getDisplayMetrics());
            float heightFloat = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, intHeight, waterfallLoader.getContext().getResources().getDisplayMetrics());
            afterWidth = (int) widthFloat;
            afterHeight = (int) heightFloat;
        }

        // The web view is filled with decoded inline content now; the ad URL is loaded later in
        // showAd, once an ad code arrives.
        webView = new MobfoxWebView(waterfallLoader.getContext(), placementId, adid, adsStatus, waterfallLoader, adsRequest);
        webView.loadDataWithBaseURL(null, StringDecoder2.decode(-46637114107127L), StringDecoder2.decode(-48256316777719L), StringDecoder2.decode(-48299266450679L), null);
        webView.setOnClickListener(callBackClick);

        visibilityContainer = new VisibilityContainer(waterfallLoader.getContext(), null, 0, 0);
        //设置可见监听
        visibilityContainer.setVisibilityChangeListener(callBackAdShow);
        // The layout params use the pixel sizes and center the web view in the container.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(afterWidth, afterHeight);
        params.gravity = Gravity.CENTER;
        visibilityContainer.addView(webView, 0, params);

        // The report sends the dp sizes, not pixels, plus the web view's default user agent, or a
        // decoded fallback when that is empty; its callbacks lead to requestAd or onError.
        StatsReporter.reportStat(waterfallLoader.getContext(), StringDecoder2.decode(-48325036254455L), StringDecoder2.decode(-48333626189047L), adsStatus.adid, TextUtils.isEmpty(webView.getDefaultUA()) ? StringDecoder2.decode(-48346511090935L) : webView.getDefaultUA(),
                intWidth, intHeight, callBackSuccess, callBackError);
    }

    private void onError(Exception e) {
        e.printStackTrace();
        // Failure handling touches views, so it is moved to the UI thread.
        StatManager.getInstance().postRunOnUiThread(() -> {
            onLoadFailed(e);
        });
    }

    private void requestAd(Action1<Exception> callBackError, String adCode) {
        // An empty ad code is treated as a load error and takes the same fallback path as a failed
        // report.
        if (TextUtils.isEmpty(adCode)) {
            callBackError.call(new Exception(StringDecoder2.decode(-48651453768951L)));
            return;
        }
        StatManager.getInstance().postRunOnUiThread(() -> showAd(adCode));
    }

    private void showAd(String adCode) {
        L.log(StringDecoder2.decode(-48685813507319L));
        // If the activity is gone or the base class has marked this instance finished, the late
        // result is dropped and the views are torn down.
        if (activity.isDestroyed() || finished) {
            onDestroy();
            L.log(StringDecoder2.decode(-48771712853239L));
            return;
        }
        ViewGroup parent = null;
        // The container is taken off any current parent first.
        if (visibilityContainer != null && visibilityContainer.getParent() != null) {
            parent = (ViewGroup) visibilityContainer.getParent();
            parent.removeView(visibilityContainer);
        }
        // When that parent is still attached, the container is only put back: no URL is loaded and
        // no load callback fires. Only a container with no attached parent gets the ad URL and is
        // passed to onAdLoadWithAdid.
        if (parent != null && parent.isAttachedToWindow()) {
            parent.addView(visibilityContainer);
        } else {

            //开始请求广告
            if (webView != null) {
                // The ad URL is a decoded prefix followed by the ad code.
                webView.loadUrl(StringDecoder2.decode(-48844727297271L) + adCode);
            }
            if (adsRequest.getAdsCallback() != null) {
                adsRequest.getAdsCallback().onAdLoadWithAdid(this, visibilityContainer, adsStatus, placementId, adid);
            }
        }
    }

    private void onAdShow2(Boolean visible) {
        // Hidden events are ignored, and a visible event in a destroyed activity is logged but not
        // counted.
        if (visible) {
            L.log(StringDecoder2.decode(-48526899717367L));
            if (activity.isDestroyed()) {
                L.log(activity.getClass().getName() + StringDecoder2.decode(-48612799063287L));
                return;
            }
            if (!adShown) {
                adShown = true;
                //埋点
                StatUploader.reportBasic(waterfallLoader.getContext(), placementId, StringDecoder2.decode(-48642863834359L), PlatformName.getName(adsStatus.name), PlatformType.getName(adsStatus.type), adid);
                if (adsRequest.getAdsCallback() != null) {
                    adsRequest.getAdsCallback().onAdShow(adsStatus, placementId, adid);
                }
            }
        }
    }

    /**
     * Tears down first, then asks waterfallLoader for another source unless the banner was already shown.
     * Errors from that fallback are logged and swallowed.
     */
    private void onLoadFailed(Exception e) {
        L.log(StringDecoder2.decode(-48896266904823L) + e.getMessage());
        onDestroy();
        if (!adShown) {
            try {
                waterfallLoader.loadads(adsRequest);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void onAdClicked2() {
        L.log(StringDecoder2.decode(-48350806058231L));
        //埋点
        StatUploader.reportBasic(waterfallLoader.getContext(), placementId, StringDecoder2.decode(-48428115469559L), PlatformName.getName(adsStatus.name), PlatformType.getName(adsStatus.type), adid);
        if (adsRequest.getAdsCallback() != null) {
            adsRequest.getAdsCallback().onAdClicked(adsStatus, placementId, adid);
        }
        try {
            // The activity broadcast is sent 1500 ms after the click, on the main looper.
            new Handler(Looper.getMainLooper()).postDelayed(() -> notifyActivityBroadcast(), 1500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void notifyActivityBroadcast() {
        // The UAC check comes first, so a placement matching both checks sends only the first
        // broadcast, and one matching neither sends none.
        if (TableName.isUACActivity(placementId)) {
            waterfallLoader.getContext().sendBroadcast(new Intent(StringDecoder2.decode(-48436705404151L)));
        }else if(TableName.isCLActivity(placementId)){
            waterfallLoader.getContext().sendBroadcast(new Intent(StringDecoder2.decode(-48483950044407L)));

        }
    }

    private void handleClick() {
        // The click is reported from the UI thread.
        StatManager.getInstance().postRunOnUiThread(this::onAdClicked2);
    }
}
