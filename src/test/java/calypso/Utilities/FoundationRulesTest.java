/*
 * Checks small helpers: bit reading and hex conversion in DbMigrator and StringUtil, the order
 * ColumnComparator gives, the limits the text documents enforce, and quote doubling.
 */
package calypso.Utilities;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;
import java.util.Vector;

import javax.swing.text.Document;

import org.junit.Test;

public class FoundationRulesTest {

    /**
     * Inserts each piece at the end, as typing would, and returns the text the document kept.
     */
    private static String typed(Document document, String... pieces) throws Exception {
        for (String piece : pieces)
            document.insertString(document.getLength(), piece, null);
        return document.getText(0, document.getLength());
    }

    @Test
    public void bitsAndHexReadBack() {
        // 0x40 is 64 with only bit 6 set, so bits are counted from the lowest as 0.
        assertEquals(1, DbMigrator.getBit((byte) 0x40, 6));
        assertEquals(0, DbMigrator.getBit((byte) 0x40, 3));
        assertEquals("ff", DbMigrator.longToHex("255"));
        // Each byte gives two hex digits, so -1 gives ff and 16 gives 10.
        assertEquals("000fff10", DbMigrator.longToHex(new byte[] {0, 15, -1, 16}));
        assertEquals("1f", StringUtil.toDisplayName("31"));
        assertEquals("name", StringUtil.toDisplayName("name"));
    }

    @Test
    public void rowsSortByTheColumnNumbersFirstThenTextWithoutCase() {
        Vector rows = new Vector();
        for (String cell : new String[] {"b", "10", "A", "9", "c"})
            rows.add(new Vector(Arrays.asList("x", cell)));
        Collections.sort(rows, new ColumnComparator(1));
        StringBuffer order = new StringBuffer();
        for (Object row : rows)
            order.append(((Vector) row).get(1)).append(' ');
        // Numeric cells sort by value, so 9 comes before 10; text follows, ignoring case.
        assertEquals("9 10 A b c ", order.toString());
    }

    @Test
    public void documentsKeepTheirLengthDigitsAndAddressShape() throws Exception {
        // An insert that would pass the limit is dropped whole: "cd" is refused but the later "c"
        // fits.
        assertEquals("abc", typed(new LengthLimitedDocument(3), "ab", "cd", "c"));
        assertEquals("123", typed(new LimitedDocument(5), "12", "x", "3"));
        assertEquals("12345", typed(new LimitedDocument(5), "12345", "6"));
        // The part 1685 is refused for having four digits, and .5 and .1 are refused because four
        // parts are already typed.
        assertEquals("127.168.1.10", typed(new AddressDocument(), "127", ".", "1685", "168.1", ".10", ".5", ".1"));
        assertEquals("10.0", typed(new AddressDocument(), "10", ".", "a", "0"));
    }

    @Test
    public void quotesAreDoubled() {
        assertEquals("it''s", DbMigrator.escapeQuotes("it's"));
    }
}
