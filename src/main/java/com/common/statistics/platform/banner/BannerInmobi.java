/*
 * Loads one InMobi banner for a single waterfall step, and initializes the InMobi SDK first when
 * needed. load posts loadBanner to the UI thread. If the SDK is ready, loadBanner builds an
 * InMobiBanner from the numeric adId, sizes it in pixels and loads it, and the listener delivers,
 * reports or falls back. If the SDK is not ready, loadBanner starts initialization with a consent
 * object. On success it calls load again, so the same path runs a second time with the SDK ready.
 * An empty id, a load failure, an initialization error or an exception on the load path each end
 * in waterfallLoader.loadads with the same request. prepareResources is called before banner.load,
 * and releaseResources is called on every onDestroy.
 */
package com.common.statistics.platform.banner;

import app.stats.AdLimitPrefs;
import app.stats.StatUploader;

import app.strings.StringDecoder2;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.common.statistics.WaterfallLoader;
import com.common.statistics.api.StatManager;
import com.common.statistics.constant.PlatformName;
import com.common.statistics.constant.PlatformType;
import com.common.statistics.platform.base.BaseBannerUtils;
import com.common.statistics.repository.beans.AdsStatus;
import com.common.statistics.utils.AdsRequest;
import com.common.statistics.utils.L;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.listeners.BannerAdEventListener;
import com.inmobi.sdk.InMobiSdk;
import com.inmobi.sdk.SdkInitializationListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class BannerInmobi extends BaseBannerUtils {

    /**
     * Set only on the path where the SDK is already initialized. It is null before that and after
     * onDestroy.
     */
    public InMobiBanner banner;

    public BannerInmobi(Activity activity, String adId, String adName, AdsStatus status, WaterfallLoader waterfallLoader, AdsRequest request) {
        super(activity, adId, adName, status, waterfallLoader, request);
    }

    @Override
    public void load() {
        // Posted to the UI thread. The initialization listener also re-enters here.
        StatManager.getInstance().postRunOnUiThread(this::loadBanner);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (banner != null) {
            banner.destroy();
            banner = null;
        }
        // Runs on every onDestroy call, including calls where no banner was ever built.
        releaseResources();
    }

    private void loadBanner() {
        // Without a statistics API the load stops here and the waterfall is not advanced.
        if (StatManager.getInstance().getStatisticsApi() == null) {
            return;
        }
        // An empty ad id skips this network and hands the same request to waterfallLoader.loadads.
        if (TextUtils.isEmpty(adId)) {
            L.log(StringDecoder2.decode(-54462544520439L));
            waterfallLoader.loadads(request);
            return;
        }
        try {
            // When the SDK is not yet initialized, this call starts initialization and the banner
            // is requested once it completes; an initialization error tries the next source.
            if (InMobiSdk.isSDKInitialized()) {
                // adId must be numeric here. parseLong throws NumberFormatException for anything
                // else, which the outer catch handles by trying the next source.
                banner = new InMobiBanner(waterfallLoader.getContext(), Long.parseLong(adId));
                banner.setAnimationType(InMobiBanner.AnimationType.ROTATE_HORIZONTAL_AXIS);
                banner.setListener(new BannerAdEventListener() {
                    @Override
                    public void onAdLoadSucceeded(InMobiBanner ad, AdMetaInfo info) {
                        super.onAdLoadSucceeded(ad, info);
                        L.log(StringDecoder2.decode(-54508585042487L));
                        // A success that arrives after the activity or this banner was torn down
                        // is released at once and not counted or delivered.
                        if (activity.isDestroyed() || destroyed) {
                            onDestroy();
                            return;
                        }
                        // The load is counted and reported first. Then the loaded banner goes
                        // straight to the callback, with no reparenting here.
                        AdLimitPrefs.incrementLoadCount();
                        StatUploader.reportBasic(
                                activity,
                                adName,
                                StringDecoder2.decode(-54529059879095L),
                                PlatformName.getName(status.name),
                                PlatformType.getName(status.type),
                                adId
                        );
                        if (request.getAdsCallback() != null) {
                            request.getAdsCallback().onAdLoadWithAdid(BannerInmobi.this, ad, status, adName, adId);
                        }
                    }

                    @Override
                    public void onAdLoadFailed(InMobiBanner ad, @NonNull InMobiAdRequestStatus requestStatus) {
                        super.onAdLoadFailed(ad, requestStatus);
                        L.log(StringDecoder2.decode(-54546239748279L) + requestStatus.getMessage());

                        // The banner is destroyed before the fallback. A failure in loadads is
                        // printed and not rethrown.
                        onDestroy();
                        try {
                            waterfallLoader.loadads(request);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAdImpression(InMobiBanner ad) {
                        super.onAdImpression(ad);
                        L.log(StringDecoder2.decode(-54562642652471L));
                        // This listener keeps no once-only flag. Every impression on a live
                        // activity increments the daily count and is reported.
                        if (activity.isDestroyed()) {
                            L.log(activity.getClass().getName() + StringDecoder2.decode(-54632662918519L));
                            return;
                        }
                        AdLimitPrefs.incrementDailyCount();
                        StatUploader.reportBasic(
                                activity,
                                adName,
                                StringDecoder2.decode(-54650299324279L),
                                PlatformName.getName(status.name),
                                PlatformType.getName(status.type),
                                adId
                        );
                        if (request.getAdsCallback() != null) {
                            request.getAdsCallback().onAdShow(status, adName, adId);
                        }
                    }

                    @Override
                    public void onAdClicked(InMobiBanner ad, Map<Object, Object> params) {
                        super.onAdClicked(ad, params);
                        L.log(StringDecoder2.decode(-54672633189623L));
                        // After the activity is destroyed, a click is logged with the activity's
                        // class name and not reported.
                        if (activity.isDestroyed()) {
                            L.log(activity.getClass().getName() + StringDecoder2.decode(-54750587597687L));
                            return;
                        }
                        StatUploader.reportBasic(
                                activity,
                                adName,
                                StringDecoder2.decode(-54774917412151L),
                                PlatformName.getName(status.name),
                                PlatformType.getName(status.type),
                                adId
                        );
                        if (request.getAdsCallback() != null) {
                            request.getAdsCallback().onAdClicked(status, adName, adId);
                        }
                    }
                });
                // Sizes are given in dp and converted with the display density, then truncated to
                // int. At density 2.0 a standard banner is 640 by 100 pixels and a medium
                // rectangle is 600 by 500. At density 1.5 they are 480 by 75 and 450 by 375.
                int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        isStandardBanner() ? 320f : 300f,
                        activity.getResources().getDisplayMetrics());
                int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        isStandardBanner() ? 50f : 250f,
                        activity.getResources().getDisplayMetrics());
                // The layout params are set before load so the banner has its pixel size when it
                // is placed.
                banner.setLayoutParams(new ViewGroup.LayoutParams(width, height));
                // Prepared just before banner.load, on the same path that builds the banner.
                prepareResources();
                banner.load();
            } else {
                // The consent object carries three entries. If a put fails, the error is printed
                // and initialization proceeds with whatever entries were added.
                JSONObject consentObject = new JSONObject();
                try {
                    consentObject.put(StringDecoder2.decode(-54578508637431L), false);
                    consentObject.put(StringDecoder2.decode(-54677292885239L), StringDecoder2.decode(-54698767721719L));
                    consentObject.put(StringDecoder2.decode(-54707357656311L), StringDecoder2.decode(-54763192231159L));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The app id comes from the statistics API. The result comes back asynchronously
                // through the listener below.
                InMobiSdk.init(waterfallLoader.getContext(),
                        StatManager.getInstance().getStatisticsApi().getInmobiAppId(),
                        consentObject,
                        new SdkInitializationListener() {
                            @Override
                            public void onInitializationComplete(Error error) {
                                // Initialization errors are logged and the next source is tried;
                                // otherwise the banner load starts again. Nothing follows once the
                                // timeout has moved on or the banner is destroyed.
                                if (destroyed || loadTimedOut) return;
                                if (error != null) {
                                    L.log(error.getMessage());
                                    try {
                                        waterfallLoader.loadads(request);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // load posts loadBanner again. Once the SDK reports itself
                                    // initialized, that pass takes the banner-building branch.
                                    load();
                                }
                            }
                        });
            }
        } catch (Exception e) {
            // Any exception on this path, including the id parse, is printed, the banner is
            // released and the next source is tried.
            e.printStackTrace();
            // onDestroy releases any partly built banner before the waterfall moves on.
            onDestroy();
            try {
                waterfallLoader.loadads(request);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
