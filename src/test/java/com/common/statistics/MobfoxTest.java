package com.common.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.common.statistics.api.StatManager;
import com.common.statistics.constant.PlatformName;
import com.common.statistics.constant.PlatformType;
import com.common.statistics.platform.banner.BannerMobfox;
import com.common.statistics.platform.full.FullMobfox;
import com.common.statistics.platform.nativead.NativeMobfox;
import com.common.statistics.repository.beans.AdsStatus;
import com.common.statistics.utils.AdsRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
            Xdgat loader = new Xdgat(activity);
            loader.loadads(request);
            assertTrue(loader.current instanceof FullMobfox || loader.current instanceof NativeMobfox
                    || loader.current instanceof BannerMobfox);
            AdsAndStatisticsTest.runFor(1);
            assertEquals(1, answers.failed.size());
            assertNull(answers.failed.get(0));
            assertTrue(answers.loaded.isEmpty());
        }
    }
}
