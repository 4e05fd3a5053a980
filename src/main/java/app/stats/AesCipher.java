/*
 * Encrypts and decrypts strings with a symmetric cipher keyed from secretKey, passing ciphertext
 * as Base64 without line breaks. Both directions build the key through deriveKey and use the same
 * fixed IV, so encrypt output decrypts while secretKey and the transformation name stay unchanged.
 * Failures inside either try block are printed and replaced by a fixed return string instead of
 * being thrown.
 */
package app.stats;

import app.strings.StringDecoder2;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

    /**
     * Public and mutable; changing it changes the key for both directions. A null value makes
     * encrypt fail inside deriveKey, and that failure is caught there.
     */
    public static String secretKey = StringDecoder2.decode( -67905792156919L );

    /**
     * 解密，使用自定义密钥，不足 32 字节时补 0。
     * <p>
     * 输入为 Base64 字符串，会先解码再解密
     */
    public static String decrypt(String base64Cipher) throws NullPointerException {
        // The key is checked before the input, so an empty key throws even when the input is
        // empty.
        if (secretKey == null || secretKey.length() == 0) {
            throw new NullPointerException(StringDecoder2.decode( -67699633726711L ));
        }
        // Empty input returns the fixed string without touching the cipher.
        if (base64Cipher == null || base64Cipher.length() == 0) {
            return StringDecoder2.decode( -67789828039927L );
        }
        try {
            SecretKeySpec keySpec = deriveKey();

            // 使用全零 IV
            byte[] iv = new byte[16];
            Arrays.fill(iv, (byte) 0);
            IvParameterSpec ivSpec = new IvParameterSpec(iv);

            // Malformed Base64 throws IllegalArgumentException, which the catch below turns into
            // the fallback string.
            byte[] encryptedData = Base64.decode(base64Cipher, Base64.NO_WRAP);

            Cipher cipher = Cipher.getInstance( StringDecoder2.decode( -67794123007223L ));
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);

            byte[] decryptedData = cipher.doFinal(encryptedData);

            // Uses the platform default charset, which is UTF-8 on Android, matching the bytes
            // that encrypt produces.
            return new String(decryptedData);

        } catch (Exception e) {
            e.printStackTrace();
            return StringDecoder2.decode( -67884317320439L );
        }
    }

    /**
     * 加密，使用自定义密钥，不足 32 字节时补 0。
     * <p>
     * 返回结果为 Base64 编码
     */
    public static String encrypt(String text) throws NullPointerException {
        // Unlike decrypt, empty text throws instead of returning a fallback.
        if (text == null || text.length() == 0) {
            throw new NullPointerException(StringDecoder2.decode( -67532130002167L ));
        }
        try {
            SecretKeySpec keySpec = deriveKey();
            byte[] textBytes = text.getBytes(StandardCharsets.UTF_8);

            // 使用全零 IV
            byte[] iv = new byte[16];
            Arrays.fill(iv, (byte) 0);
            IvParameterSpec ivSpec = new IvParameterSpec(iv);

            Cipher cipher = Cipher.getInstance( StringDecoder2.decode( -67605144446199L ));
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
            byte[] encryptedData = cipher.doFinal(textBytes);

            return Base64.encodeToString(encryptedData, Base64.NO_WRAP);

        } catch (Exception e) {
            e.printStackTrace();
            return StringDecoder2.decode( -67695338759415L );
        }
    }


    /**
     * 将 secretKey 转为 32 字节，不足补 0
     */
    public static SecretKeySpec deriveKey() throws UnsupportedEncodingException {

        byte[] keyBytes = new byte[32];

        Arrays.fill(keyBytes, (byte) 0);

        byte[] originalBytes = secretKey.getBytes( StandardCharsets.UTF_8);

        // A 10-byte key fills bytes 0 to 9 and leaves 22 zero bytes; a 40-byte key is cut to its
        // first 32. Multi-byte UTF-8 characters count as several bytes.
        System.arraycopy(originalBytes, 0, keyBytes, 0, Math.min(originalBytes.length, 32));

        return new SecretKeySpec(keyBytes, StringDecoder2.decode( -67888612287735L ));
    }
}
