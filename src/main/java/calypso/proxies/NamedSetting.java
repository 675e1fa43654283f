package calypso.proxies;

public class NamedSetting {
    private String value;

    private String name;

    public NamedSetting(String key, String value2) throws Exception {
        value = "";
        name = "";
        if (key == null || key.trim().length() == 0) {
            throw new Exception(decode(""));
        } else {
            name = key;
            setValue(value2);
            return;
        }
    }

    public String getName() {
        return name;
    }

    public void setValue(String value2) {
        if (value2 == null || value2.trim().length() == 0) {
            value = name;
            return;
        }
        value = value2;
    }

    public String getValue() {
        return value;
    }

    // XORs each character with a repeating five-character key
    private static String decode(String s) {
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
