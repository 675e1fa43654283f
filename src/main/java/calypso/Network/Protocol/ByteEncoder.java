package calypso.Network.Protocol;

/** Writes numbers in the byte order of the protocol (most significant byte first). */
public class ByteEncoder {
    public byte[] encode(long value) {
        final byte[] bytes = new byte[8];
        for (int i = 7; i >= 0; i--) {
            bytes[i] = (byte) value;
            value >>>= 8;
        }
        return bytes;
    }
}
