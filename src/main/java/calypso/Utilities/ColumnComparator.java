package calypso.Utilities;

import java.util.Comparator;
import java.util.List;

/**
 * Orders table rows (lists of cells) by one column: numbers by value, other
 * text alphabetically without regard to case, numbers before text.
 */
public class ColumnComparator implements Comparator {
    private final int column;

    public ColumnComparator(int column) {
        this.column = column;
    }

    public int compare(Object first, Object second) {
        String a = String.valueOf(((List) first).get(column)).trim();
        String b = String.valueOf(((List) second).get(column)).trim();
        boolean aNumber = Misc.isValidEntry(a);
        boolean bNumber = Misc.isValidEntry(b);
        if (aNumber && bNumber)
            return Long.compare(Long.parseLong(a), Long.parseLong(b));
        if (aNumber != bNumber)
            return aNumber ? -1 : 1;
        return a.compareToIgnoreCase(b);
    }
}
