package calypso.Security.Encryption;

import calypso.Network.Protocol.ByteEncoder;
import calypso.TransferWindow;

import javax.crypto.Cipher;

/**
 * This class wraps up several 'payloads' that are encrypted by the CipherWrapper
 * classes.  There are several constructors that set up the byte arrays for
 * various types.
 */
public class CipherPayload {
    private byte[] data = null;

    private char[] charData = null;

    public CipherPayload(byte[] bfs) {
        data = bfs;
    }

    public CipherPayload(char[] cs) {
        int stuff=CipherWrapper.counter;
        data = new byte[cs.length];
        boolean checkBounds = true;

        for (int number = 0; ; number++) {
            if (checkBounds && number >= cs.length) {
                if (TransferWindow.flag) {
                    stuff++;
                    CipherWrapper.counter = stuff;
                }
                break;
            }
            data[number] = (byte) cs[number];
            checkBounds = true;
        }

    }

    public CipherPayload(long l) {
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
                key = 26;
                break;
            case 1:
                key = 68;
                break;
            case 2:
                key = 46;
                break;
            case 3:
                key = 105;
                break;
            default:
                key = 28;
                break;
            }
            cs[index] = (char) (cs[index] ^ key);
            checkBounds = true;
        }
    }
}
