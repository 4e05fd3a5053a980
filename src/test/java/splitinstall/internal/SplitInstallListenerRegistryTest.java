package splitinstall.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import app.update.service.DigestBuffer;
import app.update.service.SplitInstallManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import jdk.security.jarsigner.JarSigner;

@RunWith(RobolectricTestRunner.class)
public class SplitInstallListenerRegistryTest {

    static final String ACTION = "com.google.android.play.core.splitinstall.receiver.SplitInstallUpdateIntentService";

    Application app;
    List<SplitInstallSessionState> states = new ArrayList<>();
    PrivateKey key;
    X509Certificate certificate;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = getClass().getResourceAsStream("/split-signing.p12")) {
            store.load(in, "signing".toCharArray());
        }
        key = (PrivateKey) store.getKey("split", "signing".toCharArray());
        certificate = (X509Certificate) store.getCertificate("split");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature(certificate.getEncoded())};
    }

    /** A split apk holding one dex entry, signed with the test key when asked. */
    File buildSplit(String name, boolean signed) throws Exception {
        File unsigned = new File(app.getCacheDir(), name + "-unsigned.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(unsigned))) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(("dex of " + name).getBytes());
            zip.closeEntry();
        }
        if (!signed) {
            return unsigned;
        }
        File apk = new File(app.getCacheDir(), name + ".apk");
        JarSigner signer = new JarSigner.Builder(key,
                CertificateFactory.getInstance("X.509").generateCertPath(Arrays.asList(certificate))).build();
        try (ZipFile in = new ZipFile(unsigned); FileOutputStream out = new FileOutputStream(apk)) {
            signer.sign(in, out);
        }
        return apk;
    }

    Intent sessionBroadcast(int status, File split) {
        Bundle state = new Bundle();
        state.putInt("session_id", 7);
        state.putInt("status", status);
        state.putStringArrayList("module_names", new ArrayList<>(Arrays.asList("scanner_extra")));
        state.putParcelableArrayList("split_file_intents", new ArrayList<>(Arrays.asList(
                new Intent().setData(Uri.fromFile(split)).putExtra("split_id", "scanner_extra"))));
        return new Intent(ACTION).putExtra("session_state", state);
    }

    void waitForStates(int count) throws InterruptedException {
        for (int i = 0; i < 500 && states.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void sessionStatesReachListenersAndDownloadedSplitsAreVerifiedAndCopied() throws Exception {
        SplitInstallManager manager = SplitInstallManager.install(app);
        SplitInstallListenerRegistry registry = SplitInstallListenerRegistry.getInstance(app);
        SessionStateListener listener = states::add;
        registry.register(listener);
        assertTrue(registry.isRegistered());
        File split = buildSplit("scanner_extra", true);

        app.sendBroadcast(sessionBroadcast(2, split));
        waitForStates(1);
        app.sendBroadcast(sessionBroadcast(3, split));
        waitForStates(2);

        assertEquals(2, states.size());
        assertEquals(2, states.get(0).getStatus());
        assertEquals(Arrays.asList("scanner_extra"), states.get(0).getModuleNames());
        // Downloaded (3): copied, verified, then reported installed (5).
        assertEquals(5, states.get(1).getStatus());
        assertEquals(7, states.get(1).getSessionId());
        assertTrue(new File(manager.verifiedDir, "scanner_extra.apk").exists());

        registry.unregister(listener);
        assertFalse(registry.isRegistered());
    }

    @Test
    public void splitNotSignedLikeTheAppFailsVerification() throws Exception {
        SplitInstallManager manager = new SplitInstallManager(app, Runnable::run);
        SplitInstallListenerRegistry registry = new SplitInstallListenerRegistry(app, () -> manager);
        registry.register(states::add);

        app.sendBroadcast(sessionBroadcast(3, buildSplit("unsigned", false)));
        waitForStates(1);

        assertEquals(6, states.get(0).getStatus());
        assertEquals(-11, states.get(0).getErrorCode());
        assertFalse(new File(manager.verifiedDir, "scanner_extra.apk").exists());
    }

    /** A region past the one digested before it is digested too. */
    @Test
    public void digestBufferTakesARegionAfterTheLastOne() throws Exception {
        DigestBuffer buffer = new DigestBuffer(ByteBuffer.wrap("0123456789abcdef".getBytes(StandardCharsets.US_ASCII)));
        MessageDigest first = MessageDigest.getInstance("SHA-256");
        MessageDigest second = MessageDigest.getInstance("SHA-256");
        buffer.updateDigests(new MessageDigest[] {first}, 0, 4);
        buffer.updateDigests(new MessageDigest[] {second}, 10, 6);
        assertTrue(MessageDigest.isEqual(MessageDigest.getInstance("SHA-256").digest("abcdef".getBytes(StandardCharsets.US_ASCII)), second.digest()));
    }
}
