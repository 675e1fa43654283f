package calypso.Utilities;

/** Text helpers for the panels and the downloader. */
public class StringUtil {
    public static String longToHex(String number) {
        return DbMigrator.longToHex(number);
    }

    /** An id as the lists show it: in hex where it is a number, else as it is. */
    public static String toDisplayName(String id) {
        return Misc.isValidEntry(id) ? DbMigrator.longToHex(id) : id;
    }
}
