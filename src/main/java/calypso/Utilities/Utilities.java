package calypso.Utilities;

import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.FileHandler;

/** The shared helpers under the name MainFrame uses; the logic is DbMigrator's. */
public class Utilities {
    public static FileHandler createFileHandler() {
        return DbMigrator.createFileHandler();
    }

    public static int getBit(byte flags, int position) {
        return DbMigrator.getBit(flags, position);
    }

    public static String getTimestamp() {
        return DbMigrator.getTimestamp();
    }

    public static String longToHex(String number) {
        return DbMigrator.longToHex(number);
    }

    /** The tokens of a text split at any of the delimiter characters. */
    public static Vector splitTokens(String text, String delimiters) {
        Vector tokens = new Vector();
        StringTokenizer tokenizer = new StringTokenizer(text, delimiters);
        while (tokenizer.hasMoreTokens())
            tokens.add(tokenizer.nextToken());
        return tokens;
    }
}
