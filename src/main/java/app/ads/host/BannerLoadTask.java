package app.ads.host;

import com.github.mitefen.banner.BannerMobfoxWeb$load$1$onAdLoaded$1;

public final class BannerLoadTask implements Runnable {
    public Banner banner;
    public final String adId;

    /**
     * The result UUID is kept as adId and is passed on when the task runs.
     */
    public BannerLoadTask(Banner banner, String resultUUID) {
        this.adId = resultUUID;
    }

    @Override
    public final void run() {
        BannerMobfoxWeb$load$1$onAdLoaded$1.dispatchLoadedAd(banner, adId);
        throw null;
    }
}
