/*
 * Drives the transfer window's sign-in task directly against a unit whose version and status come
 * from a Properties object that the test keeps and can change between runs. window() builds a
 * fresh TransferWindow over a TestDatabase, and startUnit and stopUnit bracket every test. Each
 * test runs loginTask synchronously, then checks isAuthenticated, the lines appended to the log
 * area, and what a second run leaves in the unit's state.
 */
package calypso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The transfer window's sign-in task with the account's unit (the stand-in on 127.0.0.1). */
public class LoginTaskTest {
    /**
     * A new unit for each test; the tests change its state or close its connection to steer the
     * sign-in.
     */
    private TestUnit unit;

    /** A transfer window whose record loads the unit's host first and the account id (55) at 6. */
    static TransferWindow window() throws Exception {
        return new TransferWindow(null, new TestDatabase(TestDatabase.row(
                TestDatabase.row("127.0.0.1", "0", "0", "0", "h", "d", "55", "false", "false", "false"))), false, "1", null);
    }

    @Before
    public void startUnit() throws Exception {
        // The unit keeps this same Properties object as unit.state, so tests change the unit's
        // answers through it.
        Properties state = new Properties();
        state.setProperty("version", "12");
        state.setProperty("status", "3");
        unit = new TestUnit(state, new File("."));
    }

    @After
    public void stopUnit() throws Exception {
        // Run after each test, even a failing one, so the unit never outlives its test.
        unit.stop();
    }

    // first run: version and status; the next run sets them on the unit
    @Test
    public void theSignInShowsVersionAndStatusThenUpdatesTheUnit() throws Exception {
        TransferWindow w = window();
        w.loginTask.run();
        assertTrue(TransferWindow.isAuthenticated(w));
        // Three log lines, the first two being the unit's version and status as set in startUnit.
        assertEquals("12\n3\n0\n", w.logArea.getText());

        // Changed before the second run; reading 12 afterwards shows that the run wrote the value
        // back to the unit.
        unit.state.setProperty("version", "13");
        w.loginTask.run();
        assertEquals("12", unit.state.getProperty("version"));
        assertEquals("3", unit.state.getProperty("client"));
        w.dispose();
    }

    @Test
    public void aUnitAboveVersion15OrNoUnitDoesNotSignIn() throws Exception {
        // A version above 15, so the sign-in is refused and the log ends in a different line from
        // the case with no unit.
        unit.state.setProperty("version", "16");
        TransferWindow w = window();
        w.loginTask.run();
        assertFalse(TransferWindow.isAuthenticated(w));
        assertTrue(w.logArea.getText().endsWith("2\n"));
        w.dispose();

        // With the unit's connection closed nothing answers, and the log ends in "1" instead.
        unit.unit.close();
        w = window();
        w.loginTask.run();
        assertFalse(TransferWindow.isAuthenticated(w));
        assertTrue(w.logArea.getText().endsWith("1\n"));
        w.dispose();
    }
}
