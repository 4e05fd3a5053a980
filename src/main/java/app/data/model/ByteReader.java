package app.data.model;

/** Reads little-endian unsigned values, as ZIP headers store them. */
public final class ByteReader {

    public static int readUInt16(byte[] data, int offset) {
        return (data[offset] & 0xff) | (data[offset + 1] & 0xff) << 8;
    }

    public static long readUInt32(byte[] data, int offset) {
        return readUInt16(data, offset) | (long) readUInt16(data, offset + 2) << 16;
    }
}
