package calypso;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * The group update (DatabaseUpdater) over TestDatabase: every hidden query answers the row ["3", "x"], so the
 * client id read back is 3. Each step ends at the server list, which is read under a blank name
 * (AppConfig.parseServerList, a wall), after its writes.
 */
public class DatabaseUpdaterTest {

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
