package app.tracking.kochava;

import static org.junit.Assert.assertEquals;

import analytics.events.AgentComponents;
import analytics.events.EventRegistry;
import analytics.events.StreamingManager;
import app.analytics.agent.FlurryFacade;
import app.analytics.agent.FlurryFacadeTest;
import app.analytics.events.AgentImpl;
import app.db.model.LogData;
import app.db.service.DbManager;
import app.db.service.MessageRepository;
import app.util3.PrefsHelper;

import android.app.Activity;

import com.common.statistics.api.StatManager;
import com.common.statistics.api.StatisticsApi;
import com.common.statistics.utils.UserManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KochavaTrackerTest {

    @Before
    public void freshAppAndAgent() throws InterruptedException {
        // App's start asked for the attribution, which answers on its own thread and sets the
        // callback flag: that answer is waited for, and the flag cleared below, as before a callback.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("Tracker".equals(thread.getName())) thread.join(10000);
        }
        DbManager.instance = null;
        PrefsHelper.instance = null;
        UserManager.instance = null;
        // UserManager reads its preferences through the statistics host's application.
        StatManager.getInstance().init((StatisticsApi) Proxy.newProxyInstance(StatisticsApi.class.getClassLoader(),
                new Class<?>[] {StatisticsApi.class}, (proxy, method, args) ->
                        method.getName().equals("getApplication") ? RuntimeEnvironment.getApplication() : null));
        AgentComponents.instance = null;
        EventRegistry.instance = null;
        StreamingManager.instance = null;
        AgentImpl.instance = null;
        AgentImpl.initialized.set(false);
        new FlurryFacade.Builder().init(RuntimeEnvironment.getApplication(), "TEST_KEY");
    }

    @Test
    public void cameraButtonEventWaitsInTheQueueUntilTheCallbackFlagThenReachesTheAgent() throws Exception {
        // The camera screen's grid button, before the attribution callback has set the flag.
        PrefsHelper.getInstance().saveBoolean("key_cochava_call_back", false);
        KochavaTracker.sendEventWithTwoPairs("normal_page", "camera_page", "grid_button", "interaction", "click");
        List<LogData> queued = MessageRepository.loadAllLogs();
        assertEquals(1, queued.size());
        assertEquals("normal_page", queued.get(0).getTag());

        PrefsHelper.getInstance().saveBoolean("key_cochava_call_back", true);
        KochavaTracker.sendEvent("home_page");
        assertEquals(0, MessageRepository.loadAllLogs().size());

        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        activity.pause().stop();
        List<JSONObject> frames = FlurryFacadeTest.waitForFrames("fl.event.name", "home_page");
        JSONObject queuedEvent = FlurryFacadeTest.find(frames, "ANALYTICS_EVENT", "fl.event.name", "normal_page")
                .getJSONObject("fl.event.parameter");
        assertEquals("grid_button", queuedEvent.getString("camera_page"));
        assertEquals(UserManager.PREF_USER, queuedEvent.getString("user_type"));
    }

    @Test
    public void queuedEventsFlushedByTheFourPairVariantCarryTheUserType() throws Exception {
        PrefsHelper.getInstance().saveBoolean("key_cochava_call_back", false);
        KochavaTracker.sendEventWithPair("normal_page", "camera_page", "grid_button");
        PrefsHelper.getInstance().saveBoolean("key_cochava_call_back", true);
        KochavaTracker.sendEventWithFourPairs("home_page", "a", "1", "b", "2", "c", "3", "d", "4");

        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        activity.pause().stop();
        List<JSONObject> frames = FlurryFacadeTest.waitForFrames("fl.event.name", "home_page");
        JSONObject queuedEvent = FlurryFacadeTest.find(frames, "ANALYTICS_EVENT", "fl.event.name", "normal_page")
                .getJSONObject("fl.event.parameter");
        assertEquals(UserManager.PREF_USER, queuedEvent.getString("user_type"));
    }
}
