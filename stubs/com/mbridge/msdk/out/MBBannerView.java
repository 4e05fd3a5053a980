// Stand-in for the Mintegral SDK, which is not served: only the members the ad code calls; every load answers no fill.
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class MBBannerView extends FrameLayout {
    private BannerAdListener listener;

    public MBBannerView(Context context) {
        super(context);
    }

    public void init(BannerSize size, String placementId, String unitId) {
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> { if (listener != null) listener.onLoadFailed("no fill"); });
    }

    public void release() {
        listener = null;
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
