package app.analytics.agent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import analytics.events.AgentComponents;
import analytics.events.Callback;
import analytics.events.ConfigUrlBuilder;
import analytics.events.EventRegistry;
import analytics.events.ReportSettings;
import analytics.events.StreamingManager;
import app.analytics.events.AgentImpl;

import android.app.Activity;
import android.os.Looper;

import com.flurry.sdk.bc;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class PublisherSegmentationTest {

    @Before
    public void freshAgent() {
        AgentComponents.instance = null;
        EventRegistry.instance = null;
        StreamingManager.instance = null;
        AgentImpl.instance = null;
        AgentImpl.initialized.set(false);
        new FlurryFacade.Builder().init(RuntimeEnvironment.getApplication(), "TEST_KEY");
    }

    static void waitFor(List<?> list, int size) throws InterruptedException {
        for (int i = 0; i < 400 && list.size() < size; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(list.toString(), size, list.size());
    }

    @Test
    public void sessionsStartAndEndWithTheActivityLifecycle() throws Exception {
        final List<bc> sessionEvents = new CopyOnWriteArrayList<>();
        AgentComponents.getInstance().reportConfig.addObserver(new Callback<ReportSettings>() {
            @Override
            public void onEvent(ReportSettings settings) {
                sessionEvents.add(settings.sizePolicy);
            }
        });
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        waitFor(sessionEvents, 1);
        activity.pause().stop();
        waitFor(sessionEvents, 2);
        assertEquals(bc.SESSION_START, sessionEvents.get(0));
        assertEquals(bc.SESSION_END, sessionEvents.get(1));
    }

    @Test
    public void segmentsStayEmptyWhenTheFetchFailsAndComeFromTheConfigServerWhenItAnswers() throws Exception {
        final List<Map<String, String>> fetched = new CopyOnWriteArrayList<>();
        PublisherSegmentation.listeners.add(new PublisherSegmentation.SegmentationListener() {
            @Override
            public void onSegmentsFetched(Map<String, String> segments) {
                fetched.add(segments);
            }
        });
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        ConfigUrlBuilder.configUrl = "http://127.0.0.1:" + closedPort + "/config";
        PublisherSegmentation.refresh();
        waitFor(fetched, 1);
        assertEquals(0, fetched.get(0).size());

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/config", exchange -> {
            byte[] body = ("{\"variants\":[{\"id\":7,\"version\":1,\"group\":\"PUBLISHER\","
                    + "\"items\":[{\"name\":\"segment\",\"type\":\"String\",\"value\":\"gold\"}]}]}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            ConfigUrlBuilder.configUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/config";
            PublisherSegmentation.refresh();
            waitFor(fetched, 2);
            assertEquals("gold", fetched.get(1).get("segment"));
            assertEquals("gold", PublisherSegmentation.fetchSegments().get("segment"));
        } finally {
            server.stop(0);
            ConfigUrlBuilder.configUrl = null;
        }
    }
}
