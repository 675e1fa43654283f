package calypso.tools.multimedia;

import static org.junit.Assert.assertEquals;

import calypso.SqlConnection;
import calypso.TestDatabase;
import calypso.TestUnit;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.Test;

public class SelectionPanelTest {

    /** Runs the panel's task on a pending row; 1 if the row was committed, 0 if rolled back. */
    private static int runTaskOnAPendingRow(Properties unitState) throws Exception {
        TestUnit unit = new TestUnit(unitState, Files.createTempDirectory("unit").toFile());
        try {
            SqlConnection db = TestDatabase.memory();
            db.tryExecute("CREATE TABLE PLAYS (N INTEGER)");
            // the constructor stops at the layout's blank constraint (SelectionPanel.java:111); its hidden
            // queries find nothing, and the hidden server list reads empty, so the row [host, serial] is given
            SelectionPanel panel = new SelectionPanel(null, "7", db);
            panel.entries.add(TestDatabase.row("127.0.0.1", "42"));
            db.setAutoCommit(false);
            db.tryExecute("INSERT INTO PLAYS VALUES (1)");
            panel.runTask();
            Field autoCommit = SqlConnection.class.getDeclaredField("autoCommit");
            autoCommit.setAccessible(true);
            while (!autoCommit.getBoolean(db))
                Thread.sleep(20);
            return db.queryRows("SELECT N FROM PLAYS", TestDatabase.row("N")).size();
        } finally {
            unit.stop();
        }
    }

    @Test(timeout = 20000)
    public void theCommitFollowsTheUnitsAnswer() throws Exception {
        Properties state = new Properties();
        state.setProperty("serial", "42");
        state.setProperty("allowed", "true");
        assertEquals(1, runTaskOnAPendingRow(state));
        state.setProperty("locked", "true");
        assertEquals("a locked unit makes the change roll back", 0, runTaskOnAPendingRow(state));
    }
}
