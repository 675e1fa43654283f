package calypso.Security;

/**
 * Data validator.
 */
public class InputValidator {

    /** Toggled by KeystoreVerifier. */
    public static boolean enabled;

    /**
     * Formats the byte as two hex digits and decodes them back to an int.
     */
    private static int hexByteValue(byte b) {
        char[] hex = {
                '0', '1', '2', '3',
                '4', '5', '6', '7',
                '8', '9', 'a', 'b',
                'c', 'd', 'e', 'f'
            },

            hexByte = {
                hex[b >> 4 & 0xF],
                hex[b & 0xF]
            };

        return Integer.decode(decodeString("")+ new String(hexByte));
    }

    /**
     * Scans an ASCII string for unprintable characters.
     */
    public static boolean isPrintable(String testString) {
        byte[] encodedString = testString.getBytes();

        for (int i = 0; i < encodedString.length; ++i) {
            if (hexByteValue(encodedString[i]) < 0x20) {
                encodedString[i] = 0x01;
                return false;
            }

            encodedString[i] = 0x01;
        }

        return true;
    }

    /**
     * Confirms that the text is at least 1 character and not longer
     * than 15 characters, and that it does not contain unprintable characters.
     */
    public static boolean isValidLabel(String testString) {
        if (testString.length() < 1 || testString.length() > 15)
            return false;

        if (!InputValidator.isPrintable(testString))
            return false;

        return true;
    }

    /**
     * Confirms that the text is at least 1 character and not longer
     * than 15 characters, and that it does not contain unprintable characters.
     */
    public static boolean isValidName(String testString) {
        if (testString.length() < 1 || testString.length() > 15)
            return false;

        if (!InputValidator.isPrintable(testString))
            return false;

        return true;
    }

    /**
     * Returns true if the test string differs, ignoring case, from the
     * default string.
     */
    public static boolean isNotDefault(String testString) {
        if (testString.equalsIgnoreCase(decodeString("")))
            return false;

        return true;
    }

    /**
     * Returns true if the test parameter is not a zero length array, false otherwise.
     */
    public static boolean isNotEmpty(char[] testValues) {
        if (testValues.length == 0)
            return false;

        return true;
    }

    /**
     * Returns true if the origPW is the same as the testPW and false otherwise. Unlike the following
     * password matching method, no length or other restrictions are applied. This method is designed to
     * test two character arrays with the same contents for equality. Compared characters are cleared.
     *
     */
    public static boolean matchesAndWipe(char[] testPW, char[] origPW) {
        if (testPW.length != origPW.length)
            return false;

        for (int i = 0; i < testPW.length; ++i) {
            if (testPW[i] != origPW[i]) {
                testPW[i] = 0;
                origPW[i] = 0;
                return false;
            }

            testPW[i] = 0;
            origPW[i] = 0;
        }

        return true;
    }

    /**
     * Returns true if the origPW is the same as the testPW and false otherwise. The testPassword must also be
     * between 6 and 15 characters (inclusive) and must not contain unprintable characters. In order to simplify
     * the control flow, both of these conditions will be tested before comparing passwords.
     *
     */
    public static boolean matchesPassword(char[] testPW, char[] origPW) {
        if (testPW.length < 6 || testPW.length > 15)
            return false;

        if (testPW.length != origPW.length)
            return false;

        byte[] encodedPW = new String(testPW).getBytes();

        for (int i = 0; i < encodedPW.length; ++i) {
            if (hexByteValue(encodedPW[i]) < 0x20) {
                encodedPW[i] = 0x01;
                return false;
            }

            encodedPW[i] = 0x01;
        }

        for (int i = 0; i < testPW.length; ++i) {
            if (testPW[i] != origPW[i]) {
                testPW[i] = 0;
                origPW[i] = 0;
                return false;
            }

            testPW[i] = 0;
            origPW[i] = 0;
        }

        return true;
    }

    private static String decodeString(String x) {
		char[] chars = x.toCharArray();
		for (int j = 0; j < chars.length; j++) {
			chars[j] ^= j % 5 == 0 ? 0x44 : j % 5 == 1 ? 0x0b : j % 5 == 2 ? 0x5d : j % 5 == 3 ? 0x53 : 0x07;
		}
		return new String(chars);
	}
}
