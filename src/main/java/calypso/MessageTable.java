package calypso;

/** The numbered text table under the name the panels and LDAP settings use: it is Messages. */
public class MessageTable {
    public static String get(int number) {
        return Messages.get(number);
    }

    public static String getText(int number) {
        return Messages.get(number);
    }
}
