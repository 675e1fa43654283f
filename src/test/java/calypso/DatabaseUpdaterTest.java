package calypso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Vector;

import org.junit.Test;

/**
 * The group update (DatabaseUpdater) over TestDatabase: every hidden query answers the row ["3", "x"], so the
 * client id read back is 3. A step that gets past its writes ends at the server list, which is read under a
 * blank name (AppConfig.parseServerList, a wall).
 */
public class DatabaseUpdaterTest {

    /** Takes one write and refuses the next; keeps the writes only on commit, which (as JDBC has it)
        switching auto-commit back on does too. */
    static class OneWriteDatabase extends TestDatabase {
        Vector kept = new Vector();
        boolean autoCommit = true;

        OneWriteDatabase() throws DatabaseException {
            super(TestDatabase.row(TestDatabase.row("3", "x")));
        }

        public boolean updateRecords(String query) throws DatabaseException {
            failWrites = written.size() > 0;
            return super.updateRecords(query);
        }

        public boolean insertRows(Vector queries) throws DatabaseException {
            failWrites = written.size() > 0;
            return super.insertRows(queries);
        }

        public void setAutoCommit(boolean on) {
            if (on && !autoCommit)
                commit();
            autoCommit = on;
        }

        public void commit() {
            kept.addAll(written);
            written.clear();
        }

        public void rollbackTransaction() {
            written.clear();
        }
    }

    @Test
    public void aRefusedWriteKeepsNoEarlierWriteAndTurnsAutoCommitBackOn() throws Exception {
        for (int step = 0; step < 3; step++) {
            OneWriteDatabase db = new OneWriteDatabase();
            DatabaseUpdater updater = new DatabaseUpdater(db, 3);
            try {
                if (step == 0)
                    updater.checkReady();
                else if (step == 1)
                    updater.onSuccess();
                else
                    updater.onFailure();
                fail("step " + step + " took a refused write");
            } catch (ProtocolException expected) {
            }
            assertEquals("step " + step, new Vector(), db.kept);
            assertEquals("step " + step, new Vector(), db.written);
            assertTrue("step " + step, db.autoCommit);
        }
    }

    @Test
    public void eachServerNameRowIsWrittenWithTheClientId() throws Exception {
        for (int step = 0; step < 2; step++) {
            TestDatabase db = new TestDatabase(TestDatabase.row(TestDatabase.row("3", "x")));
            DatabaseUpdater updater = new DatabaseUpdater(db, 3);
            // as prepare() sets it: the rows of the server names' query
            updater.setServerNames(TestDatabase.row(TestDatabase.row("alpha", "host")));
            try {
                if (step == 0)
                    updater.onSuccess();
                else
                    updater.onFailure();
                fail("the server list's wall was passed");
            } catch (ProtocolException wall) {
            }
            // the statement text is hidden (blank): each entry is the name, then the client id
            assertTrue("step " + step, db.written.contains(TestDatabase.row("alpha3")));
        }
    }
}
