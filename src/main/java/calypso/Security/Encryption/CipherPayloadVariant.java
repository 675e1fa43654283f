package calypso.Security.Encryption;

import calypso.Network.Protocol.ByteEncoder;
import calypso.TransferWindow;

import javax.crypto.Cipher;

/**
 * This class wraps up several 'payloads' that are encrypted by the CipherWrapper
 * classes.  There are several constructors that set up the byte arrays for
 * various types.
 */
public class CipherPayloadVariant {
    private byte[] data = null;

    private char[] charData = null;

    public CipherPayloadVariant(byte[] bfs) {
        data = bfs;
    }

    public CipherPayloadVariant(char[] cs) {
        int stupid=CipherWrapper.counter;
        data = new byte[cs.length];
        boolean checkBounds = true;
        if (stupid != 0)
            TransferWindow.flag = !TransferWindow.flag;

        for (int number = 0; ; number++) {
            if (checkBounds && number >= cs.length) {
                break;
            }
            data[number] = (byte) cs[number];
            checkBounds = true;
        }

    }

    public CipherPayloadVariant(long l) {
        ByteEncoder encoder = new ByteEncoder();
        data = encoder.encode(l);
    }

    public byte[] applyCipher(Cipher cipher) {
        byte[] meh = null;
        try {
            meh = cipher.doFinal(data);
        } catch (Exception exception) {
            System.err.println(unscrambleString("")
                    + exception.toString());
            return null;
        }
        return meh;
    }

    /**
     * Decodes a string by XOR-ing each character with a repeating five-value key.
     * A single-character string is decoded before the first bounds check.
     */
    private static String unscrambleString(String string) {
        if (string.length() == 0) return "";
        char[] cs = string.toCharArray();
        int length = cs.length;
        boolean checkBounds = length > 1;
        for (int index = 0; ; index++) {
            if (checkBounds && index >= length)
                return new String(cs);
            int key;
            switch (index % 5) {
            case 0:
                key = 91;
                break;
            case 1:
                key = 37;
                break;
            case 2:
                key = 67;
                break;
            case 3:
                key = 64;
                break;
            default:
                key = 56;
                break;
            }
            cs[index] = (char) (cs[index] ^ key);
            checkBounds = true;
        }
    }
}
