/*
 * Adapts java.util.zip.CRC32 to the MessageDigest API, so CRC checksums go through the usual
 * update and digest calls, and adds digestAsInt to read the result as an int.
 */
package analytics.events;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.zip.CRC32;

public final class CrcDigest extends MessageDigest {

    public CRC32 crc;

    public CrcDigest() {
        super("CRC");
        this.crc = new CRC32();
    }

    public final int digestAsInt() {
        // Calls engineDigest directly, so the running CRC is not reset and later updates keep
        // adding to it.
        byte[] digestResult = engineDigest();
        // The bytes are big-endian and ByteBuffer reads big-endian by default, so the int has the
        // CRC's low 32 bits; a CRC of 0xFFFFFFFF gives -1.
        return ByteBuffer.wrap(digestResult).getInt();
    }

    @Override
    public final byte[] engineDigest() {
        long rawVal = this.crc.getValue();
        // Big-endian bytes of the 32-bit CRC value
        byte[] digest = new byte[]{(byte) ((int) ((rawVal & 4278190080L) >> 24)),
                (byte) ((int) ((rawVal & 16711680) >> 16)), (byte) ((int) ((rawVal & 65280) >> 8)),
                (byte) ((int) ((rawVal & 255) >> 0))};
        return digest;
    }

    @Override
    public final void engineReset() {
        this.crc.reset();
    }

    @Override
    public final void engineUpdate(byte input) {
        this.crc.update(input);
    }

    @Override
    public final void engineUpdate(byte[] input, int offset, int len) {
        this.crc.update(input, offset, len);
    }
}
