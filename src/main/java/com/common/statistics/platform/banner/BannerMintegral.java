/*
 * Loads one Mintegral banner for a waterfall slot, following the same steps as the MAX loader.
 * load posts loadMintegralBanner to the UI thread, which builds, sizes and starts an MBBannerView,
 * and an anonymous BannerAdListener reacts to the result. On success the view is wrapped in a
 * layout and passed to the request's callback. On failure, an empty ad unit or a setup exception,
 * the request goes back to WaterfallLoader.loadads. Impressions and clicks are reported through
 * StatUploader and the callback, and onPause, onResume and onDestroy pass lifecycle events on to
 * the view.
 */
package com.common.statistics.platform.banner;

import app.stats.StatUploader;

import app.strings.StringDecoder2;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.common.statistics.WaterfallLoader;
import com.common.statistics.api.StatManager;
import com.common.statistics.constant.PlatformName;
import com.common.statistics.constant.PlatformType;
import com.common.statistics.platform.base.BaseBannerUtils;
import com.common.statistics.repository.beans.AdsStatus;
import com.common.statistics.utils.AdsRequest;
import com.common.statistics.utils.L;
import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;

public class BannerMintegral extends BaseBannerUtils {

    /**
     * Created fresh on each load and set to null by onDestroy, after which onPause and onResume do
     * nothing.
     */
    public MBBannerView mbBannerView;

    public BannerMintegral(Activity act, String placement, String adunit, AdsStatus status, WaterfallLoader statistics, AdsRequest request) {
        super(act, placement, adunit, status, statistics, request);
    }

    private void loadMintegralBanner() {
        if (StatManager.getInstance().getStatisticsApi() == null) return;
        // Unlike the MAX loader, an empty ad unit falls back to loadads at once.
        if (TextUtils.isEmpty(adUnitId)) {
            L.log(StringDecoder2.decode(-48995051152631L));
            statistics.loadads(adsRequest);
            return;
        }
        try {
            mbBannerView = new MBBannerView(statistics.getContext());
            StringDecoder2.decode(-49123900171511L);
            int bannerSize;
            String adsType;
            // Tall banners and the other kind get different BannerSize codes and type labels, plus
            // the same 320x50 or 300x250 dp sizes the MAX loader uses.
            if (isTallBanner()) {
                bannerSize = 4;
                adsType = StringDecoder2.decode(-49153964942583L);
            } else {
                bannerSize = 2;
                adsType = StringDecoder2.decode(-49184029713655L);
            }
            mbBannerView.init(new BannerSize(bannerSize, 0, 0), adsType, adUnitId);
            mbBannerView.setBannerAdListener(new BannerAdListener() {
                // The flag belongs to this listener, so every new load starts unreported. It
                // limits impression reports to one and keeps onLoadFailed from falling back after
                // an impression.
                private boolean displayReported;

                @Override
                public void onCloseBanner() {
                }

                @Override
                public void onLoadFailed(final String s) {
                    L.log(StringDecoder2.decode(0x2b7d09b9ce77L));
                    // The banner is released before the fallback, and the fallback is skipped once
                    // an impression has been counted.
                    BannerMintegral.this.onDestroy();
                    if (!displayReported) {
                        try {
                            statistics.loadads(adsRequest);
                        } catch (Exception ignored) {
                            ignored.printStackTrace();
                        }
                    }
                }

                @Override
                public void onLoadSuccessed() {
                    L.log(StringDecoder2.decode(0x2bc200fa9b77L));
                    // If the activity or this loader was destroyed during loading, the view is
                    // released instead of shown.
                    if (activity.isDestroyed() || destroyed) {
                        L.log(StringDecoder2.decode(0x2c22009a3b77L));
                        BannerMintegral.this.onDestroy();
                        return;
                    }
                    ViewGroup group = null;
                    // A view that already has a parent is detached and re-added there when that
                    // parent is still attached to a window, without calling the callback again.
                    if (mbBannerView.getParent() != null) {
                        group = (ViewGroup) mbBannerView.getParent();
                        group.removeView(mbBannerView);
                    }
                    if (group != null && group.isAttachedToWindow()) {
                        group.addView(mbBannerView);
                    } else {
                        // Otherwise the view goes into a new centred vertical layout of the same
                        // dp size, tagged with the view so the receiver can reach it.
                        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, isTallBanner() ? 320 : 300, activity.getResources().getDisplayMetrics());
                        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, isTallBanner() ? 50 : 250, activity.getResources().getDisplayMetrics());
                        LinearLayout layout = new LinearLayout(statistics.getContext());
                        layout.setOrientation(LinearLayout.VERTICAL);
                        layout.setLayoutParams(new ViewGroup.LayoutParams(width, height));
                        layout.setGravity(Gravity.CENTER_HORIZONTAL);
                        layout.addView(mbBannerView);
                        layout.setTag(mbBannerView);

                        if (adsRequest.getAdsCallback() != null) {
                            adsRequest.getAdsCallback().onAdLoadWithAdid(BannerMintegral.this, layout, adsStatus, placement, adUnitId);
                        }
                    }
                }

                @Override
                public void onLogImpression() {
                    // The flag is set before the destroyed-activity check, so an impression that
                    // arrives after the activity dies is never reported, even on a later callback.
                    L.log(StringDecoder2.decode(0x2c24080c8777L));
                    if (displayReported)
                        return;
                    displayReported = true;
                    if (activity.isDestroyed()) {
                        L.log(activity.getClass().getName() + StringDecoder2.decode(0x2c9008627677L));
                        return;
                    }
                    StatUploader.reportBasic(
                            statistics.getContext(),
                            placement
                            , StringDecoder2.decode(0x2bb206522377L),
                            PlatformName.getName(adsStatus.name) + StringDecoder2.decode(0x2be606614377L),
                            PlatformType.getName(adsStatus.type)
                            , adUnitId);
                    if (adsRequest.getAdsCallback() != null) {
                        adsRequest.getAdsCallback().onAdShow(adsStatus, placement, adUnitId);
                    }
                }

                @Override
                public void onImpression(final int i) {
                }

                @Override
                public void onClick() {
                    L.log(StringDecoder2.decode(0x2c1f04dbf3f7L));
                    // Every click is reported, using the platform name plus a constant string
                    // rather than a network name, then forwarded to the callback.
                    StatUploader.reportBasic(
                            statistics.getContext(), placement
                            , StringDecoder2.decode(0x2bc80d8e7877L),
                            PlatformName.getName(adsStatus.name) + StringDecoder2.decode(0x2bba0d803c77L),
                            PlatformType.getName(adsStatus.type)
                            , adUnitId);
                    if (adsRequest.getAdsCallback() != null) {
                        adsRequest.getAdsCallback().onAdClicked(adsStatus, placement, adUnitId);
                    }
                }

                @Override
                public void onLeaveApp() {
                }
            });
            // Layout params are set before load, so the view keeps its dp size whether it is
            // re-added to an old parent or wrapped in a new layout.
            int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, isTallBanner() ? 320 : 300, activity.getResources().getDisplayMetrics());
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, isTallBanner() ? 50 : 250, activity.getResources().getDisplayMetrics());
            mbBannerView.setLayoutParams(new LinearLayout.LayoutParams(width, height));
            mbBannerView.load();
        } catch (Exception e) {
            e.printStackTrace();
            statistics.loadads(adsRequest);
        }

    }

    @Override
    public void load() {
        // All view work runs through postRunOnUiThread, whatever thread calls load.
        StatManager.getInstance().postRunOnUiThread(() -> loadMintegralBanner());
    }

    @Override
    public void onDestroy() {
        // After the base cleanup the view is released and set to null, so later calls skip the
        // release.
        super.onDestroy();
        if (mbBannerView != null) {
            mbBannerView.release();
            mbBannerView = null;
        }
    }

    @Override
    public void onPause() {
        // Pause and resume reach the view only while it exists; after onDestroy they only run the
        // base handling.
        super.onPause();
        if (mbBannerView != null) {
            mbBannerView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mbBannerView != null) {
            mbBannerView.onResume();
        }
    }

}
