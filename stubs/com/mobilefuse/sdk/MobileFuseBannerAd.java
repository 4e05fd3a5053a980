// Stand-in for the MobileFuse SDK, which is not served: only the members the ad code calls; every load answers no fill.
package com.mobilefuse.sdk;

import android.content.Context;
import android.widget.FrameLayout;

public class MobileFuseBannerAd extends FrameLayout {
    public enum AdSize { BANNER_320x50, BANNER_300x250 }

    public interface Listener {
        void onAdLoaded();

        void onAdNotFilled();

        void onAdError(AdError error);

        void onAdRendered();

        void onAdClicked();

        void onAdExpanded();

        void onAdCollapsed();

        void onAdExpired();
    }

    private Listener listener;

    public MobileFuseBannerAd(Context context, String placementId, AdSize size) {
        super(context);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setAutorefreshEnabled(boolean enabled) {
    }

    public void setAutorefreshInterval(int seconds) {
    }

    public void loadAd() {
        MobileFuse.post(() -> { if (listener != null) listener.onAdNotFilled(); });
    }

    public void destroy() {
        listener = null;
    }
}
