/*
 * Checks message signatures by hashing function name, parameters and the stored secret
 * concatenated in that order. secureHash prefers c.a and falls back to a local MD5 hex digest when
 * c.a throws.
 */
package app.bridge.message;

import com.ironsource.sdk.utils.c;

import java.security.MessageDigest;

/**
 * Computes the hash sums for signature verification.
 */
public final class SignatureVerifier {

    public String secret;

    public SignatureVerifier(String secret) {
        this.secret = secret;
    }

    public final String secureHash(String text) {

        String result;

        try {
            result = c.a(text);

        } catch (Exception e) {
            e.printStackTrace();
            result = md5Hex(text);
        }

        return result;
    }

    /**
     * Produces 32 lowercase hex characters, zero-padding each byte: 0x0A becomes "0a" and -1
     * becomes "ff" after masking with 0xff; on failure it returns the empty string.
     */
    public final String md5Hex(String text) {

        String result = "";

        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(text.getBytes());
            byte[] digest = md.digest();

            StringBuilder buf = new StringBuilder();

            for (byte aDigest : digest) {
                int res = aDigest & 0xff;
                if (res < 16) {
                    buf.append("0");
                }
                buf.append(Integer.toHexString(res));
            }

            result = buf.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public final boolean verifySignature(String functionName, String params, String hash) {
        try {
            // Comparison ignores case; a null hash throws inside the try and yields false.
            return hash.equalsIgnoreCase(secureHash(functionName + params + secret));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
