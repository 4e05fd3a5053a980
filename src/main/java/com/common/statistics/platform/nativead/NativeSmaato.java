/*
 * Loads one Smaato native ad for a waterfall slot, fills one of three layouts with its assets and
 * hands the view to the request's callback. When there is no ad space id, or when loading fails,
 * the same request goes back to the waterfall loader for the next source. load posts
 * requestNativeAd to the UI thread, which builds the ad request and a listener and starts loading
 * against the activity's lifecycle. The listener sets layoutType when it builds the view, and the
 * impression and click reports read it later to tell the layout variants apart.
 */
package com.common.statistics.platform.nativead;

import app.stats.StatUploader;

import app.strings.StringDecoder2;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.work.pdf.scanner.all.R;
import com.common.statistics.WaterfallLoader;
import com.common.statistics.api.StatManager;
import com.common.statistics.constant.PlatformName;
import com.common.statistics.constant.PlatformType;
import com.common.statistics.constant.TableName;
import com.common.statistics.platform.base.BaseNativeUtils;
import com.common.statistics.repository.beans.AdsStatus;
import com.common.statistics.utils.AdsRequest;
import com.common.statistics.utils.AppConfig;
import com.common.statistics.utils.L;
import com.smaato.sdk.core.lifecycle.Lifecycling;
import com.smaato.sdk.nativead.NativeAd;
import com.smaato.sdk.nativead.NativeAdAssets;
import com.smaato.sdk.nativead.NativeAdError;
import com.smaato.sdk.nativead.NativeAdRenderer;
import com.smaato.sdk.nativead.NativeAdRequest;

import java.util.List;
import java.util.Random;

/**
 * Native ad source backed by Smaato; activity, adSpaceId, placementId, status, waterfallLoader,
 * request and finished are inherited from BaseNativeUtils and shared with the listener below.
 */
public class NativeSmaato extends BaseNativeUtils {

    // Layout variant that was inflated for the loaded ad (0, 1 or 2), -1 until an ad is shown
    public int layoutType = -1;

    /**
     * Only stores the arguments through the base class; nothing is requested until load is called.
     */
    public NativeSmaato(Activity activity, String adspaceid, String placementid, AdsStatus status, WaterfallLoader waterfallLoader, AdsRequest request) {
        super(activity, adspaceid, placementid, status, waterfallLoader, request);
    }


    @Override
    public void load() {
        // load returns at once, and the request itself is built and started later on the UI
        // thread.
        StatManager.getInstance().postRunOnUiThread(this::requestNativeAd);
    }

    /**
     * Does nothing when no statistics API is registered, and does not fall back to waterfallLoader in that
     * case.
     */
    private void requestNativeAd() {
        if (StatManager.getInstance().getStatisticsApi() == null) {
            return;
        }
        // In ad debug mode the stored ad space id is replaced by a fixed encoded value before the
        // emptiness check below, so the passed-in id is ignored.
        if (StatManager.getInstance().getStatisticsApi().isAdDebug()) {
            adSpaceId = StringDecoder2.decode(-33043542615287L);
        }

        // With no ad space id, Smaato is skipped and the same request is passed to waterfallLoader.loadads.
        if (TextUtils.isEmpty(adSpaceId)) {
            L.log(StringDecoder2.decode(-33086492288247L));
            waterfallLoader.loadads(request);
            return;
        }

        // Image URLs are not requested, so the icon and cover images are read below through
        // drawable() on the assets.
        NativeAdRequest request1 = NativeAdRequest.builder()
                .adSpaceId(adSpaceId)
                .shouldReturnUrlsForImageAssets(false)
                .build();
        NativeAd.Listener listener = new NativeAd.Listener() {
            @Override
            public void onAdLoaded(@NonNull NativeAd nativeAd, @NonNull NativeAdRenderer nativeAdRenderer) {
                L.log(StringDecoder2.decode(-37248315598071L));
                // The view is built only while the activity is alive and this loader is not
                // finished; otherwise the ad is released and logged, with no callback and no
                // fallback.
                if (!activity.isDestroyed() && !finished) {
                    View view;
                    // Type 0 always gets style 0. For other types fl_type_rate decides: for
                    // example, with rate 10 nextInt(10) is always below 10, so style 1 is always
                    // picked, while 11 or more takes the style 2 branch directly.
                    if (status.type == 0) {
                        view = LayoutInflater.from(waterfallLoader.getContext()).inflate(R.layout.native_ad_style_0, null);
                        layoutType = 0;
                    } else if (AppConfig.fl_type_rate <= 0) {
                        view = LayoutInflater.from(waterfallLoader.getContext()).inflate(R.layout.native_ad_style_1, null);
                        layoutType = 1;
                    } else if (AppConfig.fl_type_rate > 10) {
                        view = LayoutInflater.from(waterfallLoader.getContext()).inflate(R.layout.native_ad_style_2, null);
                        layoutType = 2;
                    } else if (new Random().nextInt(10) < AppConfig.fl_type_rate) {
                        // fl_type_rate out of 10 picks style 1, the rest style 2
                        view = LayoutInflater.from(waterfallLoader.getContext()).inflate(R.layout.native_ad_style_1, null);
                        layoutType = 1;
                    } else {
                        view = LayoutInflater.from(waterfallLoader.getContext()).inflate(R.layout.native_ad_style_2, null);
                        layoutType = 2;
                    }

                    // Impressions are tracked on the whole view, but clicks only on the CTA, cover
                    // image and icon views, so those ids are looked up in whichever layout was
                    // inflated.
                    nativeAdRenderer.registerForImpression(view);

                    nativeAdRenderer.registerForClicks(
                            view.findViewById(R.id.native_ad_cta),
                            view.findViewById(R.id.native_ad_image),
                            view.findViewById(R.id.native_ad_icon)
                    );

                    NativeAdAssets assets = nativeAdRenderer.getAssets();

                    // Each text or image asset is set only when the SDK supplies it, so a missing
                    // field keeps whatever the inflated layout shows by default.
                    if (assets.sponsored() != null) {
                        TextView sponsoredTextView = view.findViewById(R.id.native_ad_sponsored);
                        sponsoredTextView.setText(assets.sponsored());
                    }

                    if (assets.title() != null) {
                        TextView titleTextView = view.findViewById(R.id.native_ad_title);
                        titleTextView.setText(assets.title());
                    }

                    if (assets.text() != null) {
                        TextView textTextView = view.findViewById(R.id.native_ad_text);
                        textTextView.setText(assets.text());
                    }

                    if (assets.cta() != null) {
                        Button ctaButton = view.findViewById(R.id.native_ad_cta);
                        ctaButton.setText(assets.cta());
                    }

                    if (assets.icon() != null) {
                        ImageView iconImageView = view.findViewById(R.id.native_ad_icon);
                        iconImageView.setImageDrawable(assets.icon().drawable());
                    }

                    List<NativeAdAssets.Image> images = assets.images();

                    // Only the first image is used as the cover; with an empty list the cover view
                    // keeps its inflated content.
                    if (images.size() > 0) {
                        ImageView coverImageView = view.findViewById(R.id.native_ad_image);
                        coverImageView.setImageDrawable(images.get(0).drawable());
                    }

                    // Passes this loader and the filled view to the request's callback, which
                    // decides how to show it; layoutType is already set for the later reports.
                    request.getAdsCallback().onAdLoadWithAdid(NativeSmaato.this,view, status,placementId,adSpaceId);


                } else {
                    onDestroy();
                    L.log(StringDecoder2.decode(-37334214943991L));
                }
            }

            @Override
            public void onAdImpressed(@NonNull NativeAd nativeAd) {
                L.log(StringDecoder2.decode(-37493128733943L));
                // If the activity is gone by impression time, only its class name is logged: no
                // report and no onAdShow.
                if (activity.isDestroyed()) {
                    L.log(activity.getClass().getName() + StringDecoder2.decode(-37579028079863L));
                } else {
                    // The type name has an encoded suffix and layoutType appended, so the report
                    // separates variants 0, 1 and 2 for the same placement.
                    StatUploader.reportBasic(activity, placementId, StringDecoder2.decode(-37609092850935L), PlatformName.getName(status.name), PlatformType.getName(status.type) + StringDecoder2.decode(-37617682785527L) + layoutType, adSpaceId);
                    if (request.getAdsCallback() != null) {
                        request.getAdsCallback().onAdShow(status,placementId,adSpaceId);
                    }
                }
            }

            @Override
            public void onAdClicked(@NonNull NativeAd nativeAd) {
                L.log(StringDecoder2.decode(-37626272720119L));
                // Unlike the impression path, the click is reported and forwarded without checking
                // whether the activity is destroyed.
                StatUploader.reportBasic(activity, placementId, StringDecoder2.decode(-37703582131447L), PlatformName.getName(status.name), PlatformType.getName(status.type) + StringDecoder2.decode(-37712172066039L) + layoutType, adSpaceId);
                if (request.getAdsCallback() != null) {
                    request.getAdsCallback().onAdClicked(status,placementId,adSpaceId);
                }
                try {
                    // After 1500 ms on the main looper, a placement matching isUACActivity gets
                    // one broadcast, one matching isCLActivity gets another, and any other
                    // placement gets none; the try covers only scheduling, not the delayed body.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        if (TableName.isUACActivity(placementId)) {
                            Intent intent = new Intent(StringDecoder2.decode(-37836726117623L));
                            waterfallLoader.getContext().sendBroadcast(intent);
                        } else {
                            if (TableName.isCLActivity(placementId)) {
                                Intent intent = new Intent(StringDecoder2.decode(-37883970757879L));
                                waterfallLoader.getContext().sendBroadcast(intent);
                            }
                        }
                    }, 1500);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTtlExpired(@NonNull NativeAd nativeAd) {
                // Expiry is only logged; nothing reloads the ad or falls back to the waterfall.
                L.log(StringDecoder2.decode(-37720762000631L));
            }

            @Override
            public void onAdFailedToLoad(@NonNull NativeAd nativeAd, @NonNull NativeAdError nativeAdError) {
                L.log(StringDecoder2.decode(-37407229388023L) + nativeAdError.name());
                // Releases this loader before falling back to waterfallLoader. Any fallback exception is
                // printed and swallowed.
                onDestroy();
                try {
                    waterfallLoader.loadads(request);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        };
        // Lifecycling.of binds the load to the activity's lifecycle, and every result arrives
        // through the listener above.
        NativeAd.loadAd(Lifecycling.of(activity), request1, listener);
    }

    @Override
    public void onDestroy() {
        // Called from the listener both when a loaded ad is discarded and before falling back
        // after a failed load; any release work happens in the base class.
        super.onDestroy();
    }


}
