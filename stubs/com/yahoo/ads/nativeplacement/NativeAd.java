// Stand-in for the Yahoo Mobile SDK, which is not served: only the members the ad code calls; every load answers no fill.
package com.yahoo.ads.nativeplacement;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yahoo.ads.ErrorInfo;
import com.yahoo.ads.yahoonativecontroller.NativeComponent;

import java.util.Map;

public class NativeAd {
    public interface NativeAdListener {
        void onLoaded(NativeAd ad);

        void onLoadFailed(NativeAd ad, ErrorInfo errorInfo);

        void onAdLeftApplication(NativeAd ad);

        void onEvent(NativeAd ad, String source, String eventId, Map<String, Object> arguments);

        void onClicked(NativeAd ad, NativeComponent component);

        void onClosed(NativeAd ad);

        void onError(NativeAd ad, ErrorInfo errorInfo);
    }

    private NativeAdListener listener;

    public NativeAd(Context context, String placementId, NativeAdListener listener) {
        this.listener = listener;
    }

    public void load(NativePlacementConfig config) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onLoadFailed(this, new ErrorInfo("NativeAd", "No fill", -1));
        });
    }

    public void destroy() {
        listener = null;
    }
}
