package app.consent.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Process;
import android.preference.PreferenceManager;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.kochava.consent.dialog.DialogNotReadyException;
import com.kochava.consent.usprivacy.UsPrivacyStringValue;
import com.work.pdf.scanner.all.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import app.consent.usprivacy.UsPrivacyApi;
import app.task.core.ManagedTask;
import app.task.dispatch.PrimaryThreads;
import consent.session.controller.ConsentController;
import kochava.core.job.base.Job;
import kochava.core.job.base.JobBase;
import consent.server.ConsentConfigServer;
import sdk.consent.ConsentState;

// A plain Application: the app's own start (App.onCreate) starts this module too, and each test
// here starts it itself.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConsentManagerTest {
    private Application app;
    private ConsentConfigServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ConsentManager.instance = null;
        // A looper left from an earlier test no longer follows the test clock.
        PrimaryThreads.primaryThread = null;
        final JSONObject ccpa = new JSONObject()
                .put("privacy_policy_url", "https://policy.test/privacy")
                .put("privacy_policy_text", "Privacy policy")
                .put("access_data_url", "https://policy.test/access")
                .put("access_data_text", "Access my data")
                .put("delete_data_url", "https://policy.test/delete")
                .put("delete_data_text", "Delete my data")
                .put("dialog_header_text", "Your privacy")
                .put("dialog_body_text", "We share data with partners.")
                .put("opt_out_text", "Do not sell my data")
                .put("opt_out_detail_text", "Opting out stops the sale.")
                .put("opt_out_default", false)
                .put("confirm_text", "Confirm");
        server = new ConsentConfigServer(new JSONArray().put("ccpa"), new JSONObject().put("ccpa", ccpa));
        System.setProperty("consent.config.url", server.url("/config"));
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("consent.config.url");
    }

    private static void await(final BooleanSupplier condition) throws InterruptedException {
        final long end = System.currentTimeMillis() + 30_000L;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(10L);
        }
    }

    private ConsentApi startAndAwaitConfig(final List<ConsentState> received) throws InterruptedException {
        final ConsentApi consent = ConsentManager.getInstance();
        consent.registerIdentity("kochava_device_id", "device-1");
        consent.start(app);
        consent.setConfigListener(received::add);
        await(((ConsentController) ((ConsentManager) consent).sdk).consentTask::isCompleted);
        // A listener set while the fetch was ending gets the fetched state when it is set again.
        consent.setConfigListener(received::add);
        await(() -> !received.isEmpty() && received.get(received.size() - 1).isReady());
        return consent;
    }

    @Test
    public void startFetchesTheConfigAndCallsTheListener() throws Exception {
        final List<ConsentState> received = new CopyOnWriteArrayList<>();
        final ConsentApi consent = startAndAwaitConfig(received);

        assertTrue(received.get(received.size() - 1).hasMode("ccpa"));
        assertTrue(consent.getConfig().isReady());
        assertTrue(consent.getConfig().hasMode("ccpa"));
        assertFalse(consent.getConfig().hasMode("gdpr"));
    }

    @Test
    public void theStoredConfigServesTheNextStartWithinTheMinimumRefresh() throws Exception {
        startAndAwaitConfig(new CopyOnWriteArrayList<>());
        assertEquals(1, server.configRequests());

        ConsentManager.instance = null;
        final ConsentApi again = ConsentManager.getInstance();
        again.registerIdentity("kochava_device_id", "device-1");
        again.start(app);
        assertTrue(again.getConfig().isReady());
        assertTrue(again.getConfig().hasMode("ccpa"));
        final Job fetch = ((ConsentController) ((ConsentManager) again).sdk).consentTask;
        await(fetch::isCompleted);
        assertEquals(1, server.configRequests());
    }

    @Test
    public void withoutAServerTheFetchIsRetriedAndTheConfigStaysNotReady() throws Exception {
        final int closedPort;
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("consent.config.url", "http://127.0.0.1:" + closedPort + "/config");
        final ConsentApi consent = ConsentManager.getInstance();
        consent.registerIdentity("kochava_device_id", "device-1");
        consent.start(app);
        final JobBase fetch = (JobBase) ((ConsentController) ((ConsentManager) consent).sdk).consentTask;
        await(((ManagedTask) fetch.task)::isDelayed);
        assertTrue(fetch.isStarted());
        assertFalse(consent.getConfig().isReady());
    }

    @Test
    public void startIsRefusedWithoutAnIdentityAndCanBeRetried() {
        final ConsentManager consent = (ConsentManager) ConsentManager.getInstance();
        consent.start(app);
        assertNull(consent.sdk);
        assertFalse(consent.getConfig().isReady());

        consent.registerIdentity("kochava_device_id", "device-1");
        consent.start(app);
        assertNotNull(consent.sdk);
    }

    @Test
    public void startIsRefusedOutsideTheMainProcess() {
        final ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName() + ":remote", Process.myPid(), null);
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(List.of(info));
        final ConsentManager consent = (ConsentManager) ConsentManager.getInstance();
        consent.registerIdentity("kochava_device_id", "device-1");
        consent.start(app);
        assertNull(consent.sdk);
    }

    @Test
    public void usPrivacyFlagsMakeTheStringAndTheDialogStoresTheChoice() throws Exception {
        final ConsentApi consent = startAndAwaitConfig(new CopyOnWriteArrayList<>());
        final UsPrivacyApi usPrivacy = consent.getUsPrivacy();
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // An invalid stored string is replaced whole before a flag is set.
        prefs.edit().putString("IABUSPrivacy_String", "bogus").commit();
        assertEquals(UsPrivacyStringValue.NOT_APPLICABLE, usPrivacy.getOptOutSale());

        usPrivacy.setOptOutSale(UsPrivacyStringValue.YES);
        usPrivacy.setExplicitNoticeGiven(UsPrivacyStringValue.NO);
        assertEquals("1NY-", prefs.getString("IABUSPrivacy_String", null));
        assertEquals(UsPrivacyStringValue.YES, usPrivacy.getOptOutSale());

        final boolean[] closed = {false};
        final View view = usPrivacy.buildDialog(new ContextThemeWrapper(app,
                com.google.android.material.R.style.Theme_MaterialComponents_Light))
                .createView(() -> closed[0] = true);
        assertEquals("Your privacy", ((TextView) view.findViewById(R.id.us_privacy_header)).getText().toString());
        final SwitchMaterial optOut = view.findViewById(R.id.us_privacy_opt_out_switch);
        assertEquals("Do not sell my data", optOut.getText().toString());
        assertTrue(optOut.isChecked());
        // Showing the dialog gives notice.
        assertEquals("1YY-", prefs.getString("IABUSPrivacy_String", null));

        optOut.setChecked(false);
        view.findViewById(R.id.us_privacy_confirm).performClick();
        assertTrue(closed[0]);
        assertEquals(UsPrivacyStringValue.NO, usPrivacy.getOptOutSale());
        assertEquals("1YN-", prefs.getString("IABUSPrivacy_String", null));
    }

    @Test(expected = DialogNotReadyException.class)
    public void theDialogIsNotReadyBeforeStart() throws Exception {
        ConsentManager.getInstance().getUsPrivacy().buildDialog(app);
    }

    @Test
    public void auditEntriesAreQueuedAndSentAndResentAfterAFailure() throws Exception {
        final ConsentApi consent = startAndAwaitConfig(new CopyOnWriteArrayList<>());
        // The modes that came with the first config are audited.
        await(() -> server.getAudits().size() == 1);
        assertEquals("Updated Modes", server.getAudits().get(0).optString("text"));

        server.refuseAudits(1);
        consent.getUsPrivacy().setOptOutSale(UsPrivacyStringValue.YES);
        final SharedPreferences queue = app.getSharedPreferences(
                "com.kochava.consent.consent.profile.auditqueue", 0);
        await(() -> server.refusalsLeft() == 0);
        // The job waits out its retry delay.
        final ManagedTask auditTask = (ManagedTask) ((JobBase) ((ConsentController)
                ((ConsentManager) consent).sdk).ccpaTask).task;
        await(() -> auditTask.isDelayed()
                && !shadowOf(PrimaryThreads.primaryThread.getLooper()).getNextScheduledTaskTime().isZero());
        // The refused entry stays stored until the retry sends it.
        assertEquals(1, queue.getAll().size() - 2);
        assertEquals(1, server.getAudits().size());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        await(() -> server.getAudits().size() == 2);
        final JSONObject sent = server.getAudits().get(1);
        assertEquals("Updated USP", sent.optString("text"));
        assertEquals("1-Y-", sent.optString("usp"));
        assertEquals("device-1", sent.getJSONObject("ids").optString("kochava_device_id"));
        await(() -> queue.getAll().size() == 2);
    }
}
