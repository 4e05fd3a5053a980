// Stand-in for the MobileFuse SDK, which is not served: only the members the ad code calls; every load answers no fill.
package com.mobilefuse.sdk;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.List;

public class MobileFuseNativeAd {
    public interface Listener {
        void onAdLoaded(MobileFuseNativeAd ad);

        void onAdError(MobileFuseNativeAd ad, AdError error);

        void onAdClicked(MobileFuseNativeAd ad);

        void onAdExpired(MobileFuseNativeAd ad);

        void onAdDismissed(MobileFuseNativeAd ad);
    }

    private Listener listener;

    public MobileFuseNativeAd(Context context, String placementId) {
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        MobileFuse.post(() -> { if (listener != null) listener.onAdError(this, AdError.NO_FILL); });
    }

    public boolean hasIcon() {
        return false;
    }

    public View getIconView() {
        return null;
    }

    public Drawable getIconDrawable() {
        return null;
    }

    public boolean hasTitle() {
        return false;
    }

    public String getTitle(String fallback) {
        return fallback;
    }

    public boolean hasSponsoredText() {
        return false;
    }

    public String getSponsoredText(String fallback) {
        return fallback;
    }

    public boolean hasDescriptionText() {
        return false;
    }

    public String getDescriptionText(String fallback) {
        return fallback;
    }

    public View getMainContentView() {
        return null;
    }

    public boolean hasCtaButtonText() {
        return false;
    }

    public String getCtaButtonText(String fallback) {
        return fallback;
    }

    public boolean hasDisplayUrl() {
        return false;
    }

    public String getDisplayUrl(String fallback) {
        return fallback;
    }

    public void registerViewForInteraction(View view, List<View> clickables) {
    }
}
