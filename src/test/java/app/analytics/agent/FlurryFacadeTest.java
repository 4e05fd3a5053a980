package app.analytics.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import analytics.events.AgentComponents;
import analytics.events.EventRegistry;
import analytics.events.Payload;
import analytics.events.RootModule;
import analytics.events.SenderBlock;
import analytics.events.StreamingManager;
import analytics.events.TaskExecutor;
import app.analytics.events.AgentImpl;

import android.app.Activity;
import android.app.Application;

import com.flurry.android.FlurryEventRecordStatus;
import com.flurry.sdk.ji;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FlurryFacadeTest {

    Application app;

    @Before
    public void freshAgent() {
        AgentComponents.instance = null;
        EventRegistry.instance = null;
        StreamingManager.instance = null;
        AgentImpl.instance = null;
        AgentImpl.initialized.set(false);
        app = RuntimeEnvironment.getApplication();
    }

    /** The frames of every block file, as JSON, once one with key=value is written. */
    public static List<JSONObject> waitForFrames(String key, Object value) throws Exception {
        for (int i = 0; i < 200; i++) {
            List<JSONObject> frames = new ArrayList<>();
            boolean found = false;
            for (List<Payload> block : RootModule.readBlocks()) {
                for (Payload payload : block) {
                    JSONObject json = new JSONObject(new String(payload.primaryData, StandardCharsets.UTF_8));
                    json.put("type", ji.values()[payload.tag].name());
                    frames.add(json);
                    found |= String.valueOf(value).equals(json.optString(key));
                }
            }
            if (found) {
                return frames;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no frame with " + key + "=" + value + " written");
    }

    public static JSONObject find(List<JSONObject> frames, String type, String key, Object value) {
        for (JSONObject frame : frames) {
            if (frame.optString("type").equals(type) && String.valueOf(value).equals(frame.optString(key))) {
                return frame;
            }
        }
        throw new AssertionError("no " + type + " frame with " + key + "=" + value + " in " + frames);
    }

    @Test
    public void eventsTimedEventsAndErrorsAreWrittenToVersionedGzipFilesAndReadBack() throws Exception {
        new FlurryFacade.Builder().setLogLevel(LogLevel.LEVEL_DEBUG).init(app, "TEST_KEY");
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();

        Map<String, String> params = new HashMap<>();
        params.put("mode", "doc");
        assertEquals(FlurryEventRecordStatus.kFlurryEventRecorded, FlurryFacade.logEventWithParams("scan", params));
        FlurryFacade.startTimedEvent("crop");
        Thread.sleep(5);
        assertEquals(FlurryEventRecordStatus.kFlurryEventRecorded, FlurryFacade.endTimedEvent("crop", true));
        FlurryFacade.logError("err1", "boom", new IllegalStateException("bad"), Collections.singletonMap("k", "v"));
        AgentImpl.getInstance().executeBlocking(TaskExecutor.NO_OP);
        // Going to the background flushes the frames to a block file.
        activity.pause().stop();

        List<JSONObject> frames = waitForFrames("fl.error.id", "err1");
        assertEquals("doc", find(frames, "ANALYTICS_EVENT", "fl.event.name", "scan").getJSONObject("fl.event.parameter").getString("mode"));
        JSONObject cropEnd = null;
        for (JSONObject frame : frames) {
            if ("crop".equals(frame.optString("fl.event.name")) && !frame.getBoolean("fl.timed.event.starting")) {
                cropEnd = frame;
            }
        }
        assertTrue(cropEnd.getBoolean("fl.event.timed"));
        assertTrue(cropEnd.getLong("fl.event.duration") >= 5);
        assertEquals("boom", find(frames, "ERROR", "fl.error.id", "err1").getString("fl.error.message"));

        // The file is gzip, and inside it a signature and version header precede the block.
        File[] files = app.getFilesDir().listFiles((dir, name) -> name.startsWith(".yflurrydatasenderblock."));
        byte[] head = new byte[2];
        try (FileInputStream in = new FileInputStream(files[0])) {
            assertEquals(2, in.read(head));
        }
        assertEquals((byte) 0x1f, head[0]);
        assertEquals((byte) 0x8b, head[1]);
    }
}
