package com.common.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;

import com.common.statistics.api.StatManager;
import com.common.statistics.constant.PlatformName;
import com.common.statistics.constant.PlatformType;
import com.common.statistics.platform.banner.BannerMobfox;
import com.common.statistics.platform.full.FullMobfox;
import com.common.statistics.platform.nativead.NativeMobfox;
import com.common.statistics.repository.beans.AdsStatus;
import com.common.statistics.ui.MobfoxFullActivity;
import com.common.statistics.utils.AdsRequest;
import com.github.mitefen.utils.vast.VASTData;
import com.github.mitefen.views.VisibilityContainer;
import com.work.pdf.scanner.all.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MobfoxTest {
    Activity activity;

    @Before
    public void setUp() {
        StatManager.getInstance().init(new HostStatisticsApi());
        FullMobfox.instances.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The Mobfox ad request fails (its address is encoded); each format's load ends in the waterfall's failure callback. */
    @Test
    public void eachMobfoxFormatEndsInItsErrorCallbackWhenTheRequestFails() {
        for (int type : new int[]{PlatformType.FULL, PlatformType.NATIVE, PlatformType.BANNER}) {
            AdsAndStatisticsTest.Answers answers = new AdsAndStatisticsTest.Answers();
            AdsRequest request = new AdsRequest(activity, "scene",
                    Collections.singletonList(new AdsStatus(PlatformName.MOBFOX, type, "mobfox-" + type)), answers);
            WaterfallLoader loader = new WaterfallLoader(activity);
            loader.loadads(request);
            assertTrue(loader.current instanceof FullMobfox || loader.current instanceof NativeMobfox
                    || loader.current instanceof BannerMobfox);
            AdsAndStatisticsTest.runFor(1);
            assertEquals(1, answers.failed.size());
            assertNull(answers.failed.get(0));
            assertTrue(answers.loaded.isEmpty());
        }
    }

    /** A cached full ad is handed out and ends the request; the loader's timeout does not move on. */
    @Test
    public void aCachedFullAdEndsTheRequest() {
        AdsStatus status = new AdsStatus(PlatformName.MOBFOX, PlatformType.FULL, "mobfox-cached");
        FullMobfox cached = new FullMobfox(activity, "scene", "mobfox-cached", status, new WaterfallLoader(activity), null);
        cached.vastData = new VASTData();
        cached.cachedFilePaths.put("creative", "/cache/file");
        cached.loadedTime = System.currentTimeMillis();
        FullMobfox.instances.put("mobfox-cached", cached);
        AdsAndStatisticsTest.Answers answers = new AdsAndStatisticsTest.Answers();
        new WaterfallLoader(activity).loadads(new AdsRequest(activity, "scene", Collections.singletonList(status), answers));
        AdsAndStatisticsTest.runFor(10);
        assertEquals(1, answers.loaded.size());
        assertSame(cached, answers.loaded.get(0));
        assertTrue(answers.failed.isEmpty());
    }

    /** Tapping the title of a full ad screen whose ad has no VAST data does nothing. */
    @Test
    public void tappingAFullAdWithoutVastDataDoesNotCrash() {
        AdsStatus status = new AdsStatus(PlatformName.MOBFOX, PlatformType.FULL, "mobfox-full");
        MobfoxFullActivity.currentAd = new FullMobfox(activity, "scene", "mobfox-full", status, new WaterfallLoader(activity),
                new AdsRequest(activity, "scene", Collections.singletonList(status), new AdsAndStatisticsTest.Answers()));
        ActivityController<MobfoxFullActivity> controller = Robolectric.buildActivity(MobfoxFullActivity.class).setup();
        controller.get().findViewById(R.id.ad_title).performClick();
        assertFalse(controller.get().isFinishing());
        controller.destroy();
    }

    /** The ads' visibility container can be declared in a layout: the inflater builds it. */
    @Test
    public void theVisibilityContainerInflatesFromALayout() throws Exception {
        assertTrue(LayoutInflater.from(activity).createView(activity, VisibilityContainer.class.getName(), null,
                Robolectric.buildAttributeSet().build()) instanceof VisibilityContainer);
    }
}
