package app.util3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.network.ServiceLocator;
import app.stats.PrefsStore;

import com.common.statistics.utils.UserManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class PackSessionBinderTest {

    @After
    public void tearDown() {
        System.clearProperty("api.base.url");
        ServiceLocator.retrofitInstance = null;
    }

    @Test
    public void failedServerConfigCallsKeepTheDefaultsAndStayDue() throws Exception {
        PrefsHelper.instance = null;
        PackSessionBinder.instance = null;
        ServiceLocator.retrofitInstance = null;
        // The channel attribution stores for an organic install goes into each request's body.
        UserManager.getInstance().saveBuyUserChannel("nature");

        // A local server that reads each request line and hangs up without an answer.
        final List<String> requests = new CopyOnWriteArrayList<>();
        try (ServerSocket server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))) {
            System.setProperty("api.base.url", "http://127.0.0.1:" + server.getLocalPort() + "/");
            final Thread accepter = new Thread(() -> {
                while (true) {
                    try (Socket socket = server.accept()) {
                        requests.add(new BufferedReader(new InputStreamReader(socket.getInputStream())).readLine());
                    } catch (Exception closed) {
                        return;
                    }
                }
            });
            accepter.start();

            PackSessionBinder.getInstance().fetchAppInfo(RuntimeEnvironment.getApplication());
            // The app-info failure goes on to the server list, which fails as well.
            for (int i = 0; i < 400 && new HashSet<>(requests).size() < 2; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, new HashSet<>(requests).size());
        assertTrue(requests.get(0).startsWith("POST /"));
        assertTrue(PackSessionBinder.getInstance().needsRefresh());
        assertEquals(0L, PrefsHelper.getInstance().getLong("key_get_app_info_millis", 0L));
        assertEquals(0L, PrefsHelper.getInstance().getLong("key_get_server_time_millis", 0L));
        assertEquals(0L, PrefsStore.getInstance().getLong(PrefsStore.KEY_SERVER_TIME, 0L));
    }
}
