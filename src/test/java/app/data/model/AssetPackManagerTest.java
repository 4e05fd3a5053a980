package app.data.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageInfo;
import android.os.Looper;

import app.update.service.Provider;
import app.update.settings.SettingsStore;
import com.android.vending.standin.AssetModuleServiceStandIn;
import splitinstall.internal.SplitConfigHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import tasks.impl.Task;

@RunWith(RobolectricTestRunner.class)
public class AssetPackManagerTest {

    @Test
    public void managerFromTheFactorySyncsPackStatesWithTheStore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AssetModuleServiceStandIn host = new AssetModuleServiceStandIn();
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(app.getPackageManager()).installPackage(store);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(AssetPackServiceImpl.serviceIntent,
                new ComponentName("com.android.vending", "AssetModuleService"), host);
        host.addSession(3, "maps", 4, 2);
        host.addSession(5, "music", 2, 1);

        ProgressTracker tracker = new ProgressTracker();
        SessionStorage storage = new SessionStorage(app, new PackageVersionCache(app));
        int appVersion = storage.versionCache.getVersionCode();
        assertTrue(storage.getPackDir("maps", appVersion, 1).mkdirs());
        assertTrue(storage.getPackDir("maps", appVersion, 2).mkdirs());
        assertTrue(storage.getPackFile("maps", appVersion, 3).mkdirs());
        assertTrue(storage.getPackFile("music", appVersion, 1).mkdirs());

        Provider<AssetPackServiceCallback> service = () -> new AssetPackServiceImpl(app, tracker);
        Provider<Executor> executor = BackgroundExecutorHolder.getInstance();
        Provider<SessionStore> sessions = () -> new SessionStore(storage, service::get, tracker, executor::get);
        Provider<AssetPackBroadcastReceiver> receiver = new ClientFactory(new ContextProvider(new LocalTestingConfig(app)),
                sessions, () -> null, service, () -> tracker, InstanceHolder.getInstance(), executor, executor, null);
        AssetPackManagerImpl manager = (AssetPackManagerImpl) new AssetPackManagerFactory(() -> storage, service, receiver,
                () -> new SplitConfigHelper(app), sessions, () -> tracker, InstanceHolder.getInstance(), executor,
                () -> new SettingsStore()).get();

        Task<List<String>> sync = manager.syncPacks();
        for (int i = 0; i < 500 && new File(storage.root, "_tmp/maps").exists(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The store is asked about the newest version in place of each pack.
        assertTrue(host.calls.contains("getSessionStates"));
        assertEquals(Collections.singletonMap("maps", 2L), storage.getInstalledPackVersions());
        // The session of maps has ended: what its extraction left is dropped; music is still under way.
        assertEquals(Collections.singletonList("maps"), sync.getResult());
        assertFalse(new File(storage.root, "_tmp/maps").exists());
        assertTrue(storage.getPackFile("music", appVersion, 1).exists());
        assertTrue(storage.getPackDir("maps", appVersion, 2).exists());
    }
}
