package app.notify2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;

import com.work.pdf.scanner.all.activities.splash.SplashActivity;
import com.work.pdf.scanner.all.services.StepHistoryService;
import com.work.pdf.scanner.all.utils.cactus.MainReceiver;

import OooO0o.OooOO0.OooO00o.OooO0Oo.KeepAliveService;
import lib.keepalive.core.IntentActions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class KeepAliveTest {

    private static long mainReceivers(Application app) {
        return shadowOf(app).getRegisteredReceivers().stream()
                .filter(w -> w.broadcastReceiver instanceof MainReceiver
                        && w.intentFilter.hasAction(IntentActions.firstAction)
                        && w.intentFilter.hasAction(IntentActions.fourthAction))
                .count();
    }

    @Test
    public void stepHistoryServiceStartsTheKeepAliveNotification() {
        Application app = RuntimeEnvironment.getApplication();
        StepHistoryService.ensureServiceRunning(app);
        Intent step = shadowOf(app).getNextStartedService();
        assertEquals(StepHistoryService.class.getName(), step.getComponent().getClassName());

        ServiceController<StepHistoryService> stepService = Robolectric.buildService(StepHistoryService.class, step).create().startCommand(0, 1);
        Intent keepAlive = shadowOf(app).getNextStartedService();
        assertEquals(KeepAliveService.class.getName(), keepAlive.getComponent().getClassName());
        assertEquals(1, mainReceivers(app));

        KeepAliveService service = Robolectric.buildService(KeepAliveService.class, keepAlive).create().get();
        assertTrue(PersistentNotifier.Companion.isEnabled(app));
        Notification notification = shadowOf(service).getLastForegroundNotification();
        Intent content = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), content.getComponent().getClassName());

        // A second start within 10 seconds registers nothing more.
        stepService.startCommand(0, 2);
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(1, mainReceivers(app));

        service.onDestroy();
        assertFalse(PersistentNotifier.Companion.isEnabled(app));
    }
}
