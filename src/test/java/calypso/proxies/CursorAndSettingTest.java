package calypso.proxies;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

import calypso.TestDatabase;

/** The rules of the tree's proxies: a cursor's walk and a setting's fallback to its name. */
public class CursorAndSettingTest {

    /** Each cursor's next() takes the positions in turn and answers false past the last one. */
    @Test(timeout = 10000)
    public void aCursorsNextWalksToTheEnd() throws Exception {
        TestDatabase database = new TestDatabase(new Vector()) {
            // the hidden query texts are blank around the position
            public Vector queryRows(String query, Vector cols) {
                return query.length() > 0 && Integer.parseInt(query) < 2 ? row(row("p" + query)) : new Vector();
            }
        };
        QueryCursor cursor = new QueryCursor(database);
        Vector names = new Vector();
        while (cursor.next())
            names.add(cursor.getName());
        RowCursor rows = new RowCursor(database);
        while (rows.next())
            names.add(rows.getName());
        assertEquals(Arrays.asList("p0", "p1", "p0", "p1"), names);
    }

    /** A blank value reads as the name, whatever the shared call count. */
    @Test
    public void aBlankSettingValueIsItsName() throws Exception {
        int count = RecordProxy.callCount;
        RecordProxy.callCount = 1;
        try {
            assertEquals("key", new NamedSetting("key", " ").getValue());
        } finally {
            RecordProxy.callCount = count;
        }
    }
}
