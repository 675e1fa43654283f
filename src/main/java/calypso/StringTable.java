package calypso;

/** The numbered text table under the name Calypso uses: it is Messages. */
public class StringTable {
    public static String get(int number) {
        return Messages.get(number);
    }
}
