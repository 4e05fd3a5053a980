package com.work.pdf.scanner.all.broadcasts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import app.stats.PrefsStore;
import app.strings.StringTable;
import app.util3.PrefsHelper;

import com.common.core.utils.CoreUtils;
import com.common.statistics.utils.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VendingInstallReferrerReceiverTest {

    @Before
    public void waitForTheAttributionAnswer() throws InterruptedException {
        // App.onCreate starts attribution, whose answer (an organic install) lands on its own
        // thread and would overwrite the channel that a referrer sets.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("Tracker")) {
                thread.join(10_000L);
            }
        }
    }

    private static void deliver(String referrer) {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName())
                .putExtra(StringTable.decodeString(-8791874475472392932L), referrer));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deliveredReferrerIsStoredAndAnOrganicOneMarksNoBuyer() {
        deliver("utm_source=google-play&utm_medium=organic");

        assertEquals("utm_source=google-play&utm_medium=organic",
                PrefsHelper.getInstance().getString(StringTable.decodeString(-8791875278631277284L), null));
        assertEquals(StringTable.decodeString(-8791875248566506212L), UserManager.getInstance().getBuyUserChannel());
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("prefs_store", 0).getBoolean(PrefsStore.buyUserKey, false));
    }

    @Test
    public void campaignReferrerMarksABuyer() {
        deliver(CoreUtils.getString(StringTable.decodeString(-8791874514127098596L)));

        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("prefs_store", 0).getBoolean(PrefsStore.buyUserKey, false));
        assertEquals(StringTable.decodeString(-8791875214206767844L), UserManager.getInstance().getBuyUserChannel());
    }
}
