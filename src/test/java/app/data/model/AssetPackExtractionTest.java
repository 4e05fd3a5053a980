package app.data.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import app.update.service.BundleKeys;
import app.update.settings.SettingsStore;
import com.android.vending.standin.AssetModuleServiceStandIn;
import com.google.android.play.core.assetpacks.AssetPackState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class AssetPackExtractionTest {

    Application app;
    AssetModuleServiceStandIn host = new AssetModuleServiceStandIn();
    ExecutorService executor = Executors.newSingleThreadExecutor();
    ProgressTracker tracker = new ProgressTracker();
    AssetPackServiceImpl service;
    SessionStorage storage;
    SessionStore sessions;
    AssetPackBroadcastReceiver receiver;
    List<AssetPackState> states = Collections.synchronizedList(new ArrayList<>());
    int appVersion;

    static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 800 && !condition.call(); i++) {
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
        service = new AssetPackServiceImpl(app, tracker);
        PackageVersionCache versionCache = new PackageVersionCache(app);
        appVersion = versionCache.getVersionCode();
        storage = new SessionStorage(app, versionCache);
        sessions = new SessionStore(storage, () -> service, tracker, () -> executor);
        PackMover mover = new PackMover(storage, () -> service, sessions, () -> executor, tracker, new SettingsStore());
        ExtractorLoop loop = new ExtractorLoop(sessions, () -> service,
                new TaskDispatcher(sessions, storage, () -> service, tracker), new PackServiceBinder(), new PackServiceStub(),
                new PackVerifier(mover), new ChunkHandler(), new SliceStore(sessions, storage, () -> service));
        receiver = new AssetPackBroadcastReceiver(app, sessions, loop, () -> service, tracker, new PendingIntentSink(),
                () -> executor, () -> executor);
        receiver.register(states::add);
    }

    static byte[] storedZip(String... namesAndTexts) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (int i = 0; i < namesAndTexts.length; i += 2) {
                byte[] data = namesAndTexts[i + 1].getBytes();
                ZipEntry entry = new ZipEntry(namesAndTexts[i]);
                entry.setMethod(ZipEntry.STORED);
                entry.setSize(data.length);
                CRC32 crc = new CRC32();
                crc.update(data);
                entry.setCrc(crc.getValue());
                zip.putNextEntry(entry);
                zip.write(data);
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    /** The pack's one slice, in two chunks the store hands out, and the broadcast of its session. */
    Intent sessionOfPack(byte[] slice, String sha256) throws Exception {
        return sessionOfPack(slice, sha256, 2);
    }

    Intent sessionOfPack(byte[] slice, String sha256, int chunksReady) throws Exception {
        Bundle session = host.addSession(9, "maps", 3, 2);
        session.putInt("app_version_code", appVersion);
        session.putStringArrayList(BundleKeys.packKey("slice_ids", "maps"), new ArrayList<>(Collections.singletonList("slice0")));
        session.putString(BundleKeys.sliceKey("uncompressed_hash_sha256", "maps", "slice0"), sha256);
        ArrayList<Intent> chunkIntents = new ArrayList<>();
        int half = slice.length / 2;
        for (int c = 0; c < 2; c++) {
            File chunk = new File(app.getCacheDir(), "chunk" + c);
            Files.write(chunk.toPath(), Arrays.copyOfRange(slice, c == 0 ? 0 : half, c == 0 ? half : slice.length));
            host.chunks.put("9/maps/slice0/" + c, chunk);
            chunkIntents.add(c < chunksReady ? new Intent().setData(Uri.fromFile(chunk)) : null);
        }
        session.putParcelableArrayList(BundleKeys.sliceKey("chunk_intents", "maps", "slice0"), chunkIntents);
        return new Intent("com.google.android.play.core.assetpacks.receiver.ACTION_SESSION_UPDATE")
                .putExtra("com.google.android.play.core.assetpacks.receiver.EXTRA_SESSION_STATE", session);
    }

    @Test
    public void sessionUpdateGivesPackStateAndChunksAreExtractedAndMovedIntoPlace() throws Exception {
        byte[] slice = storedZip("assets/maps/tile.txt", "tile data", "assets/maps/road.txt", "road data");
        String sha256 = String.format("%064x", new BigInteger(1, MessageDigest.getInstance("SHA-256").digest(slice)));

        app.sendBroadcast(sessionOfPack(slice, sha256));
        waitUntil(() -> host.calls.contains("notifyModuleCompleted maps"));

        assertEquals("maps", states.get(0).name());
        assertEquals(3, states.get(0).status());
        assertTrue(host.calls.containsAll(Arrays.asList("notifyChunkTransferred 9/maps/slice0/0", "notifyChunkTransferred 9/maps/slice0/1")));
        File packDir = storage.getPackDir("maps", appVersion, 2);
        assertEquals("tile data", new String(Files.readAllBytes(new File(packDir, "assets/maps/tile.txt").toPath())));
        assertEquals("road data", new String(Files.readAllBytes(new File(packDir, "assets/maps/road.txt").toPath())));
        assertTrue(new File(storage.getMetadataDir("maps", appVersion, 2), "slice0").length() > 0);
        assertFalse(storage.getTmpDir("maps", appVersion, 2).exists());
    }

    @Test
    public void sliceWithWrongHashFailsSessionAndStaysOutOfPlace() throws Exception {
        byte[] slice = storedZip("assets/maps/tile.txt", "tile data");

        app.sendBroadcast(sessionOfPack(slice, "00"));
        waitUntil(() -> host.calls.contains("notifySessionFailed 9"));

        assertTrue(host.calls.contains("notifySessionFailed 9"));
        assertFalse(host.calls.contains("notifyModuleCompleted maps"));
        assertFalse(storage.getPackDir("maps", appVersion, 2).exists());
    }

    @Test
    public void cancelingPackUnderWayDropsItsExtractedFiles() throws Exception {
        byte[] slice = storedZip("assets/maps/tile.txt", "tile data");

        app.sendBroadcast(sessionOfPack(slice, null, 1));
        waitUntil(() -> host.calls.contains("notifyChunkTransferred 9/maps/slice0/0"));
        waitUntil(() -> storage.getChunkMarker("maps", appVersion, 2, "slice0", 0).exists());
        assertTrue(storage.getTmpDir("maps", appVersion, 2).exists());

        assertEquals(Collections.singletonMap("maps", 6), sessions.cancelPacks(Collections.singletonList("maps")));
        waitUntil(() -> !storage.getTmpDir("maps", appVersion, 2).exists());
        assertFalse(storage.getTmpDir("maps", appVersion, 2).exists());
        assertFalse(host.calls.contains("notifyModuleCompleted maps"));
    }

    @Test
    public void completingPackWithNoTrackedSessionStillClearsItsTempFiles() {
        File tmp = storage.getTmpDir("maps", appVersion, 2);
        assertTrue(tmp.mkdirs());
        sessions.setPackProgress("maps", appVersion, 2);
        assertFalse(tmp.exists());
    }
}
