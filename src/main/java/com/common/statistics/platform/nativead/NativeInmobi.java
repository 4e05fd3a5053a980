/*
 * Loads an InMobi native ad on the UI thread and calls waterfallLoader.loadads(request) when the
 * unit id is empty. If the InMobi SDK is already initialized, it creates an InMobiNative from the
 * numeric unit id, attaches listeners and loads. Otherwise it only starts SDK initialization with
 * a consent object, and that path loads no ad, so another load call is needed after init.
 * onDestroy destroys the held InMobiNative and then calls releaseResources.
 */
package com.common.statistics.platform.nativead;

import app.strings.StringDecoder2;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.common.statistics.WaterfallLoader;
import com.common.statistics.api.StatManager;
import com.common.statistics.platform.base.BaseNativeUtils;
import com.common.statistics.repository.beans.AdsStatus;
import com.common.statistics.utils.AdsRequest;
import com.common.statistics.utils.L;
import com.inmobi.ads.InMobiNative;
import com.inmobi.ads.listeners.NativeAdEventListener;
import com.inmobi.ads.listeners.VideoEventListener;
import com.inmobi.sdk.InMobiSdk;
import com.inmobi.sdk.SdkInitializationListener;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeInmobi extends BaseNativeUtils {

    /**
     * Set only on the initialized-SDK path; null otherwise and after onDestroy.
     */
    public InMobiNative inMobiNative;

    public NativeInmobi(Activity activity, String adid, String adUnitId, AdsStatus status, WaterfallLoader waterfallLoader, AdsRequest request) {
        super(activity, adid, adUnitId, status, waterfallLoader, request);
    }

    @Override
    public void load() {
        StatManager.getInstance().postRunOnUiThread(() -> loadInmobiAd());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (inMobiNative != null) {
            inMobiNative.destroy();
            inMobiNative = null;
        }
        releaseResources();
    }


    private void loadInmobiAd() {
        // Returns with no fallback call, so the waterfall does not move on when there is no
        // statistics API.
        if (StatManager.getInstance().getStatisticsApi() == null) {
            return;
        }
        if (TextUtils.isEmpty(adUnitId)) {
            L.log(StringDecoder2.decode(-37926920430839L));
            waterfallLoader.loadads(request);
            return;
        }

        try {
            boolean init = InMobiSdk.isSDKInitialized();
            if (init) {
                // Long.parseLong throws on a non-numeric unit id; the outer catch only prints it,
                // and the waterfall is not advanced.
                inMobiNative = new InMobiNative(waterfallLoader.getContext(), Long.parseLong(adUnitId), new NativeAdEventListener() {
                });

                inMobiNative.setVideoEventListener(new VideoEventListener() {
                });

                // Called after both listeners are set and before load.
                initListeners();

                inMobiNative.load();
            } else {
                JSONObject consentObject = new JSONObject();
                try {
                    // The consent object holds one boolean set to false and two string entries; a
                    // JSONException is printed and init still goes ahead with whatever entries
                    // were put.
                    consentObject.put(StringDecoder2.decode(-38042884547831L), false);
                    consentObject.put(StringDecoder2.decode(-38141668795639L), StringDecoder2.decode(-38163143632119L));
                    consentObject.put(StringDecoder2.decode(-38171733566711L), StringDecoder2.decode(-38227568141559L));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The completion listener is empty, so neither success nor an error leads to a
                // load or a waterfall fallback.
                InMobiSdk.init(waterfallLoader.getContext(), StatManager.getInstance().getStatisticsApi().getInmobiAppId(), consentObject, new SdkInitializationListener() {
                    @Override
                    public void onInitializationComplete(@Nullable Error error) {

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
