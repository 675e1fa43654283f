/*
 * Holds a setting whose name is fixed at construction and must contain non-whitespace text, while
 * its value can be replaced later and falls back to the name when given null or blank text, so
 * getValue never returns null once construction succeeds.
 */
package calypso.proxies;

public class NamedSetting {
    private String value;

    private String name;

    public NamedSetting(String key, String newValue) throws Exception {
        value = "";
        name = "";
        // A null or blank key is rejected before any value is stored, so no instance exists
        // without a name.
        if (key == null || key.trim().length() == 0) {
            throw new Exception(decode(""));
        } else {
            name = key;
            setValue(newValue);
            return;
        }
    }

    public String getName() {
        return name;
    }

    public void setValue(String newValue) {
        // Example: with name "port", setValue("   ") stores "port", while setValue("8080") stores
        // "8080".
        if (newValue == null || newValue.trim().length() == 0) {
            value = name;
            return;
        }
        value = newValue;
    }

    public String getValue() {
        return value;
    }

    // XORs each character with a repeating five-character key
    private static String decode(String s) {
        // Empty input returns at once, because the do-while body always runs once and would read
        // index 0 of an empty array.
        if (s.length() == 0) return "";
        char ac[] = s.toCharArray();
        int i = ac.length;
        int k = 0;
        do {
            ac[k] = (char) (ac[k] ^ "I+9}\b".charAt(k % 5));
            k++;
        } while (k < i);
        return new String(ac);
    }
}
