package app.update.service;

import splitinstall.internal.AdRuleHelper;
import splitinstall.internal.ApiService;
import splitinstall.internal.SplitCopyCallback;
import splitinstall.internal.SplitDelegateHolder;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.cert.Certificate;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Copies the split files the store hands over, keeps those signed with the app's own certificate
 * in the verified folder and reports through the copy callback.
 */
public final class SplitInstallManager implements ApiService, AdRuleHelper {

    public final Context context;
    public final Executor executor;
    public final File unverifiedDir;
    public final File verifiedDir;
    public final VerifiedSplits verifier = new VerifiedSplits();

    public SplitInstallManager(Context context, Executor executor) {
        this.context = context;
        this.executor = executor;
        File root = new File(context.getFilesDir(), "splitcompat");
        this.unverifiedDir = new File(root, "unverified-splits");
        this.verifiedDir = new File(root, "verified-splits");
    }

    /** Creates the copier and hands it to the store library, which asks for it on each session. */
    public static SplitInstallManager install(Context context) {
        SplitInstallManager manager = new SplitInstallManager(context.getApplicationContext(), Executors.newSingleThreadExecutor());
        SplitDelegateHolder.setDelegate(manager);
        return manager;
    }

    @Override
    public final void copyFiles(List<Intent> intents, SplitCopyCallback callback) {
        executor.execute(new SplitVerifyTask(this, intents, callback));
    }

    public static VerifiedSplits getVerifier(SplitInstallManager manager) {
        return manager.verifier;
    }

    public static void onVerified(SplitInstallManager manager, SplitCopyCallback callback) {
        callback.onCompleted();
    }

    /** -13 when a file can't be copied, -11 when a copy isn't signed like the app. */
    public static void copyFiles(SplitInstallManager manager, List<Intent> files, SplitCopyCallback callback) {
        manager.unverifiedDir.mkdirs();
        manager.verifiedDir.mkdirs();
        for (Intent intent : files) {
            File unverified = new File(manager.unverifiedDir, intent.getStringExtra("split_id") + ".apk");
            try (InputStream in = manager.context.getContentResolver().openInputStream(intent.getData());
                 OutputStream out = new FileOutputStream(unverified)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } catch (Exception e) {
                unverified.delete();
                callback.onFailure(-13);
                return;
            }
            if (!manager.isSignedByApp(unverified)) {
                unverified.delete();
                callback.onFailure(-11);
                return;
            }
            if (!unverified.renameTo(new File(manager.verifiedDir, unverified.getName()))) {
                callback.onFailure(-13);
                return;
            }
        }
        callback.onReady();
    }

    /** Every entry outside META-INF must carry exactly the app's signing certificates. */
    public final boolean isSignedByApp(File apk) {
        Set<String> appCertificates = new HashSet<>();
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            for (Signature signature : signatures == null ? new Signature[0] : signatures) {
                appCertificates.add(Arrays.toString(signature.toByteArray()));
            }
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        if (appCertificates.isEmpty()) {
            return false;
        }
        try (JarFile jar = new JarFile(apk, true)) {
            byte[] buffer = new byte[8192];
            boolean signedEntries = false;
            for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements(); ) {
                JarEntry entry = entries.nextElement();
                if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) {
                    continue;
                }
                try (InputStream in = jar.getInputStream(entry)) {
                    while (in.read(buffer) != -1) {
                        // Reading to the end makes the jar check the entry's digest.
                    }
                }
                Certificate[] certificates = entry.getCertificates();
                if (certificates == null) {
                    return false;
                }
                Set<String> entryCertificates = new HashSet<>();
                for (Certificate certificate : certificates) {
                    entryCertificates.add(Arrays.toString(certificate.getEncoded()));
                }
                if (!entryCertificates.equals(appCertificates)) {
                    return false;
                }
                signedEntries = true;
            }
            return signedEntries;
        } catch (Exception e) {
            return false;
        }
    }

    /** Tells whether every split of a session already stands in the verified folder. */
    public final class VerifiedSplits {

        public boolean verify(List<Intent> files) {
            for (Intent intent : files) {
                if (!new File(verifiedDir, intent.getStringExtra("split_id") + ".apk").exists()) {
                    return false;
                }
            }
            return true;
        }
    }
}
