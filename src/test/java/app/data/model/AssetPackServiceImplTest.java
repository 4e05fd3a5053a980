package app.data.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import app.update.service.BundleKeys;
import com.android.vending.standin.AssetModuleServiceStandIn;
import com.google.android.play.core.assetpacks.AssetPackException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import tasks.impl.Task;

@RunWith(RobolectricTestRunner.class)
public class AssetPackServiceImplTest {

    Application app;
    AssetModuleServiceStandIn host = new AssetModuleServiceStandIn();

    static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(app.getPackageManager()).installPackage(store);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(AssetPackServiceImpl.serviceIntent,
                new ComponentName("com.android.vending", "AssetModuleService"), host);
    }

    @Test
    public void syncCancelKeepAliveAndChunksThroughTheStoreService() throws Exception {
        host.addSession(3, "maps", 4, 1);
        host.addSession(5, "music", 2, 1);
        File chunk = new File(app.getCacheDir(), "chunk0");
        Files.write(chunk.toPath(), "chunk bytes".getBytes());
        host.chunks.put("5/music/slice0/0", chunk);
        AssetPackServiceImpl service = new AssetPackServiceImpl(app, new ProgressTracker());

        Task<List<String>> sync = service.syncPacks(Collections.singletonMap("maps", 1L));
        waitUntil(sync::isComplete);
        // Only the completed pack's session has ended.
        assertEquals(Collections.singletonList("maps"), sync.getResult());

        Task<ParcelFileDescriptor> descriptor = service.getChunkFileDescriptor(5, "music", "slice0", 0);
        waitUntil(descriptor::isComplete);
        try (FileInputStream in = new FileInputStream(descriptor.getResult().getFileDescriptor())) {
            assertEquals("chunk bytes", new String(in.readAllBytes()));
        }
        Task<ParcelFileDescriptor> missing = service.getChunkFileDescriptor(5, "music", "slice0", 1);
        waitUntil(missing::isComplete);
        assertEquals(-100, ((AssetPackException) missing.getException()).getErrorCode());

        service.cancelDownloads(Collections.singletonList("music"));
        waitUntil(() -> host.calls.contains("cancelDownloads music"));
        assertEquals(6, host.sessions.get("music").getInt(BundleKeys.packKey("status", "music")));

        service.keepAlive();
        waitUntil(() -> host.calls.contains("keepAlive") && !service.keepAliveStarted.get());
        assertFalse(service.keepAliveStarted.get());
        assertEquals(1, host.calls.stream().filter("keepAlive"::equals).count());
    }

    @Test
    public void withoutStoreAppCallsFailWithCodeMinus11() {
        shadowOf(app.getPackageManager()).removePackage("com.android.vending");
        AssetPackServiceImpl service = new AssetPackServiceImpl(app, new ProgressTracker());
        Task<List<String>> sync = service.syncPacks(Collections.emptyMap());
        assertTrue(sync.isComplete());
        assertEquals(-11, ((AssetPackException) sync.getException()).getErrorCode());
    }

    @Test
    public void syncSkipsASessionBundleWithoutPacks() throws Exception {
        host.addSession(3, "maps", 4, 1);
        host.addSession(4, "none", 4, 1).putStringArrayList("pack_names", new ArrayList<>());
        AssetPackServiceImpl service = new AssetPackServiceImpl(app, new ProgressTracker());

        Task<List<String>> sync = service.syncPacks(Collections.singletonMap("maps", 1L));
        waitUntil(sync::isComplete);
        assertEquals(Collections.singletonList("maps"), sync.getResult());
    }
}
