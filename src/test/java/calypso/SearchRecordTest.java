/*
 * Authenticates a SearchRecord whose token differs from the stored one and expects the new token
 * to be written, then committed. The TestDatabase answers "t1" while the record holds "t2". The
 * overridden commit logs into the same written list, so the order of write then commit can be
 * checked.
 */
package calypso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** A search record's token, checked against the stored one and written when it changed. */
public class SearchRecordTest {

    @Test
    public void aChangedTokenIsWrittenAndCommitted() throws Exception {
        final TestDatabase db = new TestDatabase(TestDatabase.row(TestDatabase.row("t1"))) {
            public void commit() {
                written.add("commit");
            }
        };
        final SearchRecord record = new SearchRecord(db, "5");
        record.setToken("t2");
        System.setProperty("calypso.server.port", "" + CalypsoNetworkTest.freePort());
        try {
            assertTrue(record.authenticate(null));
        } finally {
            System.clearProperty("calypso.server.port");
        }
        assertEquals(2, db.written.size());
        assertEquals("commit", db.written.get(1));
    }
}
