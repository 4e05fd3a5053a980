package analytics.events;

import android.content.Context;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * The last fetched config document, kept in a file and trusted only with a valid RSA signature.
 */
public final class ConfigCache {

    public static File file(Context context) {
        return new File(context.getFilesDir(), ".yflurryconfig");
    }

    public static String read(Context context) throws IOException {
        File file = file(context);
        if (!file.exists()) {
            return null;
        }
        FileInputStream in = new FileInputStream(file);
        try {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            IoUtils.copy(in, out);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            IoUtils.closeQuietly(in);
        }
    }

    public static void write(Context context, String document) throws IOException {
        FileOutputStream out = new FileOutputStream(file(context));
        try {
            out.write(document.getBytes(StandardCharsets.UTF_8));
        } finally {
            IoUtils.closeQuietly(out);
        }
    }

    public static void delete(Context context) {
        file(context).delete();
    }

    /**
     * True when signature (Base64) is the SHA256withRSA signature of document under the Base64 X.509
     * public key.
     */
    public static boolean verify(String publicKey, String document, String signature) {
        if (publicKey == null || document == null || signature == null) {
            return false;
        }
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            Signature verifier = Signature.getInstance("SHA256withRSA");
            verifier.initVerify(key);
            verifier.update(document.getBytes(StandardCharsets.UTF_8));
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            FlurryLog.logErrorWithThrowable("ConfigCache", "Signature check failed", e);
            return false;
        }
    }
}
