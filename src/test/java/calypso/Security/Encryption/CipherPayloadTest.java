/*
 * Both CipherPayload forms must yield a zero-length result for an empty char array through a
 * NullCipher, with the shared static counter set to 1. The counter and the TransferWindow flag are
 * saved first and restored afterwards, because they are static and shared.
 */
package calypso.Security.Encryption;

import static org.junit.Assert.assertEquals;

import javax.crypto.NullCipher;

import org.junit.Test;

import calypso.TransferWindow;

public class CipherPayloadTest {

    /** An empty value gives an empty payload in both forms, whatever the shared counter. */
    @Test
    public void anEmptyValueGivesAnEmptyPayload() {
        int counter = CipherWrapper.counter;
        boolean flag = TransferWindow.flag;
        CipherWrapper.counter = 1;
        try {
            assertEquals(0, new CipherPayload(new char[0]).applyCipher(new NullCipher()).length);
            assertEquals(0, new CipherPayloadVariant(new char[0]).applyCipher(new NullCipher()).length);
        } finally {
            CipherWrapper.counter = counter;
            TransferWindow.flag = flag;
        }
    }
}
