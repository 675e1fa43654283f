package calypso.Utilities;

/** The shared helpers under the name UpgradeTask uses; the logic is DbMigrator's. */
public class Misc {
    public static String getTimestamp() {
        return DbMigrator.getTimestamp();
    }

    public static String longToHex(String number) {
        return DbMigrator.longToHex(number);
    }

    /** Whether an entry id is a number. */
    public static boolean isValidEntry(String id) {
        try {
            Long.parseLong(id.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
