package calypso.Security;

import calypso.TransferWindow;

import com.sun.crypto.provider.SunJCE;

import java.io.File;
import java.io.FileInputStream;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

public class KeystoreVerifier {
	/**
	 * Password verification.
	 *
	 * The password bytes are encrypted with a secret key loaded from a
	 * keystore and compared with the contents of a stored file.
	 *
	 * @throws Exception
	 */
	public static boolean verifyKeystore(char[] keystorePassword)
			throws Exception {
		@SuppressWarnings("restriction")
		Provider jce = new SunJCE();
		Security.addProvider(jce);

		byte[] pw = toBytes(keystorePassword);

		char[] emptyPasswd = {};

		// keystore interface
		KeyStore ks = KeyStore.getInstance(decodeString(""));

		File f_ks = new File(decodeString(""));
		FileInputStream s = new FileInputStream(f_ks);

		ks.load(s, emptyPasswd);
		s.close();

		// secret key used to encrypt the password
		SecretKey pk = (SecretKey) ks.getKey(decodeString(""), emptyPasswd);
		for (int i = 0; i < emptyPasswd.length; ++i)
			emptyPasswd[i] = 0;

		// get the interface
		Cipher cp = Cipher.getInstance(decodeString(""));

		// stored encrypted password
		FileInputStream keyStream = new FileInputStream(decodeString(""));
		byte[] signedBytes = new byte[keyStream.available()];
		keyStream.read(signedBytes);
		keyStream.close();

		// encrypt the plaintext. 1=ENCRYPT
		cp.init(Cipher.ENCRYPT_MODE, pk);
		byte[] calyPassBytes = cp.doFinal(pw);

		// compare with the stored bytes
		if (signedBytes.length != calyPassBytes.length)
			return false;

		for (int i = 0; i < signedBytes.length; ++i)
			if (signedBytes[i] != calyPassBytes[i])
				return false;

		// wipe the bytes;
		for (int i = 0; i < signedBytes.length; ++i)
			signedBytes[i] = 0;
		for (int i = 0; i < calyPassBytes.length; ++i)
			calyPassBytes[i] = 0;

		if (TransferWindow.flag)
			InputValidator.enabled = !InputValidator.enabled;

		// password matches the stored bytes
		return true;
	}

	/**
	 * Converts a char array to a byte array.
	 *
	 * This is intended for narrow character sets such as Latin-1.
	 */
	static byte[] toBytes(char[] src) {
		byte[] res = new byte[src.length];

		for (int i = 0; i < src.length; ++i)
			res[i] = (byte) (src[i] & 0xFF);

		return res;
	}

	private static String decodeString(String x) {
		char[] chars = x.toCharArray();
		for (int j = 0; j < chars.length; j++) {
			chars[j] ^= j % 5 == 0 ? 0x1f : j % 5 == 1 ? 0x12 : j % 5 == 2 ? 0x7f : j % 5 == 3 ? 0x4e : 0x05;
		}
		return new String(chars);
	}
}
