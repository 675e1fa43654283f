package calypso.Utilities;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Dates as the panels show them. */
public class DateUtil {

    /** A stored date (milliseconds since 1970) as date and time; any other text as it is. */
    public static String formatDate(String stored) {
        if (stored == null || !Misc.isValidEntry(stored))
            return stored;
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(stored.trim())));
    }
}
