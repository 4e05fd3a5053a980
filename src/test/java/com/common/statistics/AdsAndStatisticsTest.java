package com.common.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import app.report.EventRecord;
import app.stats.AdLimitPrefs;
import app.stats.StatUploader;
import app.storage.EventStore;

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.common.statistics.api.AdsCallback;
import com.common.statistics.api.StatManager;
import com.common.statistics.constant.PlatformName;
import com.common.statistics.constant.PlatformType;
import com.common.statistics.platform.base.BaseAdUtils;
import com.common.statistics.platform.full.FullAdmob;
import com.common.statistics.platform.full.FullPangle;
import com.common.statistics.platform.nativead.NativeInmobi;
import com.common.statistics.repository.beans.AdsStatus;
import com.common.statistics.utils.AdsRequest;
import com.common.statistics.utils.HomeKeyDetect;
import com.common.statistics.utils.SharedPreferencesUtil;
import com.common.statistics.utils.StatTools;
import com.work.pdf.scanner.all.uiutils.adad.StepDayResultActivity;
import com.work.pdf.scanner.all.utils.ad.NativeAdUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsAndStatisticsTest {
    HostStatisticsApi api;
    Activity activity;

    @Before
    public void setUp() {
        api = new HostStatisticsApi();
        StatManager.getInstance().init(api);
        EventStore.instance = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Records the waterfall's answers. */
    static class Answers implements AdsCallback {
        final List<AdsStatus> failed = new ArrayList<>();
        final List<BaseAdUtils> loaded = new ArrayList<>();

        public void onAdLoadWithAdid(BaseAdUtils ad, View view, AdsStatus status, String s, String id) { loaded.add(ad); }

        public void onAdLoadFailed(AdsStatus status, String s, String id, String message) { failed.add(status); }
    }

    static void runFor(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void statManagerKeepsTheApiAndProbesEverySdk() {
        StatManager manager = StatManager.getInstance().init(api);
        assertSame(StatManager.getInstance(), manager);
        assertSame(api, manager.getStatisticsApi());
        // The probed class names are encoded and resolve to no class, so every network reads absent.
        assertFalse(manager.isHasAdmobSDK() || manager.isHasMax() || manager.isHasIronSourceSDK()
                || manager.isHasInmobiSDK() || manager.isHasVungleSDK() || manager.isHasMintegralSDK()
                || manager.isHasPangleSDK() || manager.isHasAdcolonySDK() || manager.isHasSmaato()
                || manager.isHasMobileFuseSDK() || manager.isHasYahooSDK());
        boolean[] ran = {false};
        manager.postRunOnUiThread(() -> ran[0] = true);
        assertFalse(ran[0]);
        runFor(0);
        assertTrue(ran[0]);
    }

    @Test
    public void waterfallMovesOnFromNoFillAndTimeoutToItsCallback() {
        List<AdsStatus> entries = Arrays.asList(
                new AdsStatus(PlatformName.ADMOB, PlatformType.FULL, "admob-full"),
                new AdsStatus(PlatformName.INMOBI, PlatformType.NATIVE, "1234"),
                new AdsStatus(PlatformName.MAX, PlatformType.NATIVE, "max-native"),
                new AdsStatus(PlatformName.PANGLE, PlatformType.BANNER, "pangle-banner"),
                new AdsStatus(PlatformName.SMAATO, PlatformType.MREC, "smaato-mrec"),
                new AdsStatus(PlatformName.VUNGLE, PlatformType.FULL, "vungle-full"));
        Answers answers = new Answers();
        AdsRequest request = new AdsRequest(activity, "scene", entries, answers);
        WaterfallLoader loader = new WaterfallLoader(activity);
        loader.loadads(request);
        assertTrue(loader.current instanceof FullAdmob);
        runFor(1);
        // Admob answered no fill at once; InMobi only starts its SDK and is left to the timeout.
        assertTrue(loader.current instanceof NativeInmobi);
        assertEquals(2, request.next);
        runFor(1);
        assertSame(NativeInmobi.class, loader.current.getClass());
        runFor(60);
        assertEquals(entries.size(), request.next);
        assertEquals(1, answers.failed.size());
        assertNull(answers.failed.get(0));
        assertTrue(answers.loaded.isEmpty());
    }

    /** Full-screen sources that answer no fill end the waterfall once; a failure after the timeout moved on moves nothing. */
    @Test
    public void fullScreenNoFillsEndOnceAndALateFailureMovesNothing() {
        // The first InMobi entry starts the SDK if needed; the started SDK answers no fill.
        Answers answers = new Answers();
        new WaterfallLoader(activity).loadads(new AdsRequest(activity, "scene", Arrays.asList(
                new AdsStatus(PlatformName.INMOBI, PlatformType.FULL, "1234"),
                new AdsStatus(PlatformName.INMOBI, PlatformType.FULL, "5678")), answers));
        runFor(60);
        assertEquals(1, answers.failed.size());

        // Pangle's timeout moves on to Admob before Pangle answers no fill.
        Answers late = new Answers();
        WaterfallLoader loader = new WaterfallLoader(activity);
        loader.loadads(new AdsRequest(activity, "scene", Arrays.asList(
                new AdsStatus(PlatformName.PANGLE, PlatformType.FULL, "pangle-full"),
                new AdsStatus(PlatformName.ADMOB, PlatformType.FULL, "admob-full")), late));
        loader.current.timeoutTask.run();
        runFor(60);
        assertEquals(1, late.failed.size());

        // Smaato's timeout moves on to Admob before Smaato answers no fill.
        Answers lateSmaato = new Answers();
        WaterfallLoader smaatoLoader = new WaterfallLoader(activity);
        smaatoLoader.loadads(new AdsRequest(activity, "scene", Arrays.asList(
                new AdsStatus(PlatformName.SMAATO, PlatformType.FULL, "smaato-full"),
                new AdsStatus(PlatformName.ADMOB, PlatformType.FULL, "admob-full")), lateSmaato));
        smaatoLoader.current.timeoutTask.run();
        runFor(60);
        assertEquals(1, lateSmaato.failed.size());
    }

    /** An AdColony no fill moves on at once; the caller hears one failure, at the end. */
    @Test
    public void adcolonyNoFillMovesOnAtOnceAndFailsOnce() {
        Answers answers = new Answers();
        AdsRequest request = new AdsRequest(activity, "scene", Arrays.asList(
                new AdsStatus(PlatformName.ADCOLONY, PlatformType.FULL, "adcolony-full"),
                new AdsStatus(PlatformName.ADMOB, PlatformType.FULL, "admob-full")), answers);
        new WaterfallLoader(activity).loadads(request);
        runFor(1);
        assertEquals(2, request.next);
        assertEquals(1, answers.failed.size());
        assertNull(answers.failed.get(0));
    }

    /** A Vungle banner that fails to load moves on at once, not after the timeout. */
    @Test
    public void vungleBannerFailureMovesOnAtOnce() {
        Answers answers = new Answers();
        AdsRequest request = new AdsRequest(activity, "scene", Arrays.asList(
                new AdsStatus(PlatformName.VUNGLE, PlatformType.FULL, "vungle-full"),
                new AdsStatus(PlatformName.VUNGLE, PlatformType.BANNER, "vungle-banner"),
                new AdsStatus(PlatformName.ADMOB, PlatformType.FULL, "admob-full")), answers);
        new WaterfallLoader(activity).loadads(request);
        runFor(1);
        assertEquals(3, request.next);
        assertEquals(1, answers.failed.size());
    }

    /** A Pangle ad that was shown is not handed out again from the cache. */
    @Test
    public void aShownPangleAdIsNotHandedOutAgain() {
        FullPangle.instances.clear();
        AdsStatus status = new AdsStatus(PlatformName.PANGLE, PlatformType.FULL, "pangle-shown");
        FullPangle shown = new FullPangle(activity, "scene", "pangle-shown", status, new WaterfallLoader(activity), null);
        shown.interstitialAd = new PAGInterstitialAd() {
            public void show(Activity a) { }
        };
        shown.loadedTime = System.currentTimeMillis();
        FullPangle.instances.put("pangle-shown", shown);
        shown.show();
        Answers answers = new Answers();
        new WaterfallLoader(activity).loadads(new AdsRequest(activity, "scene", Collections.singletonList(status), answers));
        runFor(60);
        assertTrue(answers.loaded.isEmpty());
        assertEquals(1, answers.failed.size());
    }

    @Test
    public void adCapsGateTheRequest() {
        assertTrue(AdLimitPrefs.canShowAd());
        for (int i = 0; i < 3; i++) AdLimitPrefs.incrementLoadCount();
        assertFalse(AdLimitPrefs.canLoad());
        assertFalse(AdLimitPrefs.canShowAd());
        Answers answers = new Answers();
        AdsRequest request = new AdsRequest(activity, "scene",
                Arrays.asList(new AdsStatus(PlatformName.ADMOB, PlatformType.FULL, "admob-full")), answers);
        new WaterfallLoader(activity).loadads(request);
        assertEquals(1, answers.failed.size());
        // Banners count sessions, not loads.
        assertTrue(AdLimitPrefs.canShowBanner());
        for (int i = 0; i < 3; i++) AdLimitPrefs.incrementSessionCount();
        assertFalse(AdLimitPrefs.canShowBanner());
    }

    @Test
    public void blacklistCountsDownAndReopensTheAds() {
        SharedPreferencesUtil sp = SharedPreferencesUtil.get(AdLimitPrefs.PREFS_FILE);
        long today = System.currentTimeMillis() / 86400000L;
        sp.saveBoolean(AdLimitPrefs.adEnabled, false);
        assertFalse(AdLimitPrefs.canShowAd());
        assertEquals(today + 1, sp.getLong(AdLimitPrefs.firstExpireTime, 0L));
        // Once the countdown has run out, the next day's first check opens the ads again.
        sp.saveLong(AdLimitPrefs.firstExpireTime, today);
        sp.saveBoolean(AdLimitPrefs.dayFlagPrefix + today, false);
        assertTrue(AdLimitPrefs.canShowAd());
        assertEquals(0L, sp.getLong(AdLimitPrefs.firstExpireTime, -1L));
    }

    @Test
    public void nativeSlotFillsTheContainerOrHidesIt() {
        FrameLayout container = new FrameLayout(activity);
        NativeAdUtil util = new NativeAdUtil(activity, container, 0, "news");
        util.setAdWeights(new int[]{0, 0, 100, 0, 0});
        util.setAdPriorities(new int[]{5, 4, 3, 0, 0});
        List<AdsStatus> order = util.waterfall(new String[]{"a", "b", "c", "", ""}, new int[]{0, 9, 13, 0, 0});
        assertEquals(Arrays.asList("c", "a", "b"), Arrays.asList(order.get(0).adid, order.get(1).adid, order.get(2).adid));
        assertEquals(PlatformName.INMOBI, order.get(0).name);
        boolean[] failed = {false};
        util.loadNativeAd(null, () -> failed[0] = true, () -> true, "admob-native", PlatformName.ADMOB, "", 0, "", 0, "", 0, "", 0);
        runFor(1);
        assertTrue(failed[0]);
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void adEventIsStoredAndAnUploadDeletesOrKeepsIt() {
        StatUploader.reportBasic(activity, "scene", "I", "admob", "native", "ad-id");
        List<EventRecord> stored = EventStore.getInstance(activity).queryByType(1000);
        assertEquals(1, stored.size());
        assertNotEquals(-1, stored.get(0).id);
        assertFalse(stored.get(0).data.contains("ad-id"));
        api.uploadSucceeds = false;
        StatUploader.uploadRecords(activity);
        assertEquals(1, api.posted.size());
        assertTrue(api.posted.get(0).contains(stored.get(0).data));
        assertEquals(1, EventStore.getInstance(activity).queryByType(1000).size());
        api.uploadSucceeds = true;
        StatUploader.uploadRecords(activity);
        assertTrue(EventStore.getInstance(activity).queryByType(1000).isEmpty());
    }

    @Test
    public void scheduledUploadRunsAtMostOnceInEightHours() {
        StatUploader.reportBasic(activity, "scene", "I", "admob", "native", "ad-id");
        StatTools.uploadData8Hours(activity);
        int sent = api.posted.size();
        assertTrue(sent > 0);
        StatTools.uploadData8Hours(activity);
        assertEquals(sent, api.posted.size());
        // The failed upload kept the event for the next run.
        assertEquals(1, EventStore.getInstance(activity).queryByType(1000).size());
    }

    @Test
    public void stepDayResultClosesItselfAndHomeKeysReachTheListener() {
        ActivityController<StepDayResultActivity> controller = Robolectric.buildActivity(StepDayResultActivity.class).create();
        assertFalse(controller.get().isFinishing());
        runFor(1);
        assertTrue(controller.get().isFinishing());

        List<String> heard = new ArrayList<>();
        HomeKeyDetect detect = new HomeKeyDetect(activity, new HomeKeyDetect.OnHomeKeyListener() {
            public void onHome() { heard.add("home"); }
            public void onLock() { heard.add("lock"); }
            public void onRecentApps() { heard.add("recent"); }
        });
        for (String reason : new String[]{"homekey", "recentapps", "lock", "other"}) {
            activity.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason));
        }
        runFor(0);
        assertEquals(Arrays.asList("home", "recent", "lock"), heard);
        detect.unregisterReceiver();
        activity.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        runFor(0);
        assertEquals(3, heard.size());
    }

    @Test
    public void eventsPastTheUploadLimitStayForTheNextUpload() {
        for (int i = 0; i < 51; i++) StatUploader.reportBasic(activity, "scene", "I", "admob", "native", "ad-" + i);
        api.uploadSucceeds = true;
        // with no limit set, one upload sends 50
        StatUploader.uploadRecords(activity);
        assertEquals(1, EventStore.getInstance(activity).queryByType(1000).size());
        StatUploader.uploadRecords(activity);
        assertTrue(EventStore.getInstance(activity).queryByType(1000).isEmpty());
    }
}
