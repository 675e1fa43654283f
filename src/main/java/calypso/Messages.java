package calypso;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The program's numbered text table. It reads the bundle calypso/Messages that
 * ships with the code; a number the bundle does not hold reads as "".
 * The other names the callers use (text, title, getMessage ...) are this table too.
 */
public class Messages {
    private static final ResourceBundle bundle = ResourceBundle.getBundle("calypso.Messages");

    public static String get(int number) {
        try {
            return bundle.getString(String.valueOf(number));
        } catch (MissingResourceException e) {
            return "";
        }
    }

    public static String getMessage(int number) {
        return get(number);
    }

    public static String getText(int number) {
        return get(number);
    }

    public static String text(int number) {
        return get(number);
    }

    public static String title(int number) {
        return get(number);
    }

    public static String lookup(int number) {
        return get(number);
    }

    public static String lookupText(int number) {
        return get(number);
    }
}
