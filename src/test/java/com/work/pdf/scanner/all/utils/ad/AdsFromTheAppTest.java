package com.work.pdf.scanner.all.utils.ad;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.common.statistics.api.StatManager;
import com.work.pdf.scanner.all.App;
import com.work.pdf.scanner.all.activities.news.NewsActivity;
import com.work.pdf.scanner.all.activities.news.beans.NewsAdapterBeansWithAd;
import com.work.pdf.scanner.all.utils.billing.BillingTimeUnit;
import com.work.pdf.scanner.all.utils.billing.BillingUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import app.adapter.AppStatisticsApi;
import app.news.cache.NewsRepository;
import app.support.util.SubscriptionStatus;
import app.util3.PrefsHelper;
import common.ads.sdk.base.core.helper.billing.AdRuleHelper;
import newsfeed.NewsFeedServer;

/** The ad layer as the app starts and uses it: StatManager from App, the native slot of News. */
@RunWith(RobolectricTestRunner.class)
public class AdsFromTheAppTest {

    private NewsFeedServer feed;

    @Before
    public void startFeed() throws Exception {
        SubscriptionStatus.instance = null;
        feed = new NewsFeedServer("[{\"title\":\"A\"},{\"title\":\"B\"},{\"title\":\"C\"},{\"title\":\"D\"},{\"title\":\"E\"}]");
        PrefsHelper.getInstance().saveString(NewsRepository.KEY_NEWS_FEED_URL, feed.getUrl());
    }

    @After
    public void stop() {
        feed.stop();
        BillingProcessor.clearPurchases();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void statManagerStartsFromTheAppAndReportsTheNetworks() {
        StatManager manager = StatManager.getInstance();
        assertTrue(manager.getStatisticsApi() instanceof AppStatisticsApi);
        // the probed SDK class names are encoded strings, so no network reads as present
        assertFalse(manager.isHasAdmobSDK() || manager.isHasMax() || manager.isHasIronSourceSDK()
                || manager.isHasInmobiSDK() || manager.isHasVungleSDK() || manager.isHasMintegralSDK()
                || manager.isHasPangleSDK() || manager.isHasAdcolonySDK() || manager.isHasSmaato()
                || manager.isHasMobileFuseSDK() || manager.isHasYahooSDK());
    }

    /** The news list once loaded; its native slot, asked or not. */
    private NewsActivity news() throws InterruptedException {
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
        waitFor(() -> activity.newsList.size() >= 5);
        return activity;
    }

    @Test
    public void newsNativeSlotAsksTheWaterfallOnlyForAnUnpaidUser() throws Exception {
        assertFalse(App.isPremiumUser());
        NewsActivity unpaidNews = news();
        assertNotNull(unpaidNews.nativeAdUtil.loader);

        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        BillingProcessor.recordPurchase(AdRuleHelper.getSkuEntity("start_page", BillingTimeUnit.yearly).skuId);
        new BillingUtils().initBilling("start_page", "a1", page, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(App.isPremiumUser());

        NewsActivity paidNews = news();
        assertNull(paidNews.nativeAdUtil.loader);
        assertFalse(paidNews.newsList.stream().anyMatch(item -> item instanceof NewsAdapterBeansWithAd));
    }
}
