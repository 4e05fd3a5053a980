package com.work.pdf.scanner.all;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.adapter.DefaultAppConfig;
import app.ads.skip.AppConfigHolder;
import app.analytics.events.AgentImpl;
import app.util3.PrefsHelper;

/** The start: App, as the manifest's application, starts the parts that are in the build. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartsTheAdsConfigAndTheAnalyticsAgent() {
        assertSame(RuntimeEnvironment.getApplication(), App.getInstance());
        assertTrue(AppConfigHolder.getInstance().getHost() instanceof DefaultAppConfig);
        assertTrue(AgentImpl.initialized.get());
        // The first start's time, which attribution's timing event and Main's 30-minute rule read.
        long firstStart = PrefsHelper.getInstance().getLong("KEY_FIRST_ENTER_LOCAL_TIME_MILLIS", 0);
        assertTrue(firstStart > 0 && firstStart <= System.currentTimeMillis());
    }
}
