package app.util3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.consent.core.ConsentManager;

import com.common.statistics.utils.UserManager;
import com.kochava.base.Tracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AttributionTrackerTest {

    @Test
    public void attributionStartsConsentAndStoresTheInstallSource() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // App.onCreate ran initKochava already; run it again over fresh singletons so that what it
        // stores is read here. The tracker answers once a process.
        PrefsHelper.instance = null;
        UserManager.instance = null;
        ConsentManager.instance = null;
        Tracker.configuration = null;

        AttributionTracker.initKochava(app);
        // The device id is registered and consent started at once (offline: no config address).
        ConsentManager consent = (ConsentManager) ConsentManager.getInstance();
        assertNotNull(consent.sdk);
        assertEquals(Tracker.getDeviceId(), consent.getIdentities().getString("kochava_device_id", null));

        // The tracker answers "organic" on its own thread.
        for (int i = 0; i < 400 && !"nature".equals(UserManager.getInstance().getBuyUserChannel()); i++) {
            Thread.sleep(25);
        }
        assertEquals("nature", UserManager.getInstance().getBuyUserChannel());
        assertEquals("N", UserManager.getInstance().getCampaign());
        assertEquals(Tracker.ORGANIC, PrefsHelper.getInstance().getString("key_kochava", null));
        assertTrue(PrefsHelper.getInstance().getBoolean("key_cochava_call_back", false));
    }
}
