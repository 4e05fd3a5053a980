/*
 * Defers reporting a banner's loaded ad: when a thread or executor runs this task, it passes the
 * banner and the result id given at construction to the static reportLoadedAd callback.
 */
package app.ads.host;

import com.common.statistics.platform.base.BaseBannerUtils;
import com.github.mitefen.banner.BannerMobfoxWebAdLoadedCallback;

public final class BannerLoadTask implements Runnable {
    public BaseBannerUtils banner;
    public final String adId;

    public BannerLoadTask(BaseBannerUtils banner, String resultUUID) {
        this.banner = banner;
        this.adId = resultUUID;
    }

    @Override
    public final void run() {
        BannerMobfoxWebAdLoadedCallback.reportLoadedAd(banner, adId);
    }
}
