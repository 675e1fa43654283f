/*
 * Builds a javax.crypto Cipher from an algorithm name and a padding name chosen by two integer
 * codes, and pairs it with a SecretKeySpec whose raw bytes come from ByteConstants. Callers
 * construct it once, then call getEncryptor or getDecryptor, and each getter re-initialises the
 * same Cipher instance in its mode and returns it, so a Cipher obtained earlier changes mode when
 * the other getter is called. The static counter is shared with CipherPayload, whose char-array
 * constructor increments it while TransferWindow.flag is set.
 */
package calypso.Security.Encryption;

import calypso.Security.ByteConstants;
import calypso.DebugLog;

import com.sun.crypto.provider.SunJCE;

import java.security.InvalidKeyException;
import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * This class wraps the Java Crypto API Cipher class, providing us with
 * pre-made algorithm/padding configurations.
 */
public class CipherWrapper {
    private boolean initialized = false;

    private boolean keyLoaded = false;

    private Cipher cipher = null;

    private SecretKey key = null;

    /**
     * Every constructor overwrites this initial value, since each switch there has a default
     * branch; the same holds for padding.
     */
    private String algorithm = unscrambleString("");

    private String padding = unscrambleString("");

    /**
     * These four codes match the case labels in both constructors, and any other code falls to the
     * default branch.
     */
    public static final int ALG_TYPE_ONE = 1;

    public static final int ALG_TYPE_TWO = 2;

    public static final int PAD_TYPE_ONE = 5;

    public static final int PAD_TYPE_TWO = 6;

    /**
     * Static, so one value is shared by every class that touches it; CipherPayload and
     * CipherPayloadVariant read it, and only CipherPayload writes it.
     */
    public static int counter = 0;

    /**
     * Constructor.
     */
    public CipherWrapper(int algType, int padType) {
        switch (algType) {
        case 1:
            algorithm = unscrambleString("");
            break;
        case 2:
            algorithm = unscrambleString("");
            break;
        default:
            algorithm = unscrambleString("");
        }
        switch (padType) {
        case 5:
            padding = unscrambleString("");
            break;
        case 6:
            padding = unscrambleString("");
            break;
        default:
            padding = unscrambleString("");
        }
        try {
            // Security.addProvider returns -1 and changes nothing when a provider of the same name
            // is already installed, so building many wrappers does not grow the provider list.
            Security.addProvider(new SunJCE());
            // Cipher.getInstance takes one transformation string made of the algorithm, a
            // separator from unscrambleString, and the padding, in that order.
            cipher = (Cipher.getInstance(new StringBuffer()
                    .append(algorithm).append(unscrambleString(""))
                    .append(padding).toString()));
            // The key is built with the same algorithm name as the cipher; type 2 takes its bytes
            // from noBytes and every other type from emptyBytes.
            if (algType == 2)
                key = (new SecretKeySpec(ByteConstants.noBytes, algorithm));
            else
                key = (new SecretKeySpec(ByteConstants.emptyBytes, algorithm));
        } catch (Exception exception) {
            /* empty */
        }
    }

    /**
     * Makes the same choices as the two-argument constructor, except that algorithm type 2 takes
     * its key bytes from ByteConstants.blankBytes.
     */
    public CipherWrapper(int alg_id, int pad_id, boolean bln) {
        switch (alg_id) {
        case 1:
            algorithm = unscrambleString("");
            break;
        case 2:
            algorithm = unscrambleString("");
            break;
        default:
            algorithm = unscrambleString("");
            break;
        }

        switch (pad_id) {
        case 5:
            padding = unscrambleString("");
            break;
        case 6:
            padding = unscrambleString("");
            break;
        default:
            padding = unscrambleString("");

        }

        try {
            Security.addProvider(new SunJCE());
            cipher = Cipher.getInstance(algorithm + unscrambleString("") + padding);
            if (alg_id == 2)
                key = new SecretKeySpec(ByteConstants.blankBytes, algorithm);
            else
                key = new SecretKeySpec(ByteConstants.emptyBytes, algorithm);
        } catch (Exception exception) {
            //empty
        }

    }

    public Cipher getEncryptor() {
        try {
            // Mode 1 is Cipher.ENCRYPT_MODE; init also resets any partial state left by earlier
            // use of this cipher.
            cipher.init(1, key);
        } catch (InvalidKeyException invalidkeyexception) {
            // A rejected key is printed only when DebugLog is enabled, and the cipher is returned
            // either way.
            if (DebugLog.isEnabled())
                System.out.println(invalidkeyexception.toString());
        }
        return cipher;
    }

    public Cipher getDecryptor() {
        try {
            // Mode 2 is Cipher.DECRYPT_MODE; a rejected key is ignored and the cipher is still
            // returned.
            cipher.init(2, key);
        } catch (InvalidKeyException invalidkeyexception) {
            /* empty */
        }
        return cipher;
    }

    /**
     * Decodes a string by XOR-ing each character with a repeating five-value key.
     * A single-character string is decoded before the first bounds check.
     */
    private static String unscrambleString(String string) {
        if (string.length() == 0) return "";
        char[] cs = string.toCharArray();
        int length = cs.length;
        // checkBounds starts false only for a one-character string, so index 0 is decoded before
        // the first exit test; longer strings are tested at every index.
        boolean checkBounds = length > 1;
        for (int index = 0; ; index++) {
            if (checkBounds && index >= length)
                return new String(cs);
            int key;
            // The key cycles through five values by position, so for example index 7 gives 7 % 5 =
            // 2 and key 109.
            switch (index % 5) {
            case 0:
                key = 33;
                break;
            case 1:
                key = 30;
                break;
            case 2:
                key = 109;
                break;
            case 3:
                key = 116;
                break;
            default:
                key = 69;
                break;
            }
            cs[index] = (char) (cs[index] ^ key);
            checkBounds = true;
        }
    }
}
