package calypso.Security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import calypso.MainWindow;
import calypso.TestDatabase;
import calypso.Configuration.AppConfig;

import java.awt.Frame;
import java.util.Vector;

import org.junit.Test;

public class SecurityMonitorTest {

    @Test(timeout = 20000)
    public void idleSessionLocksAndAWrongPasswordDoesNotUnlockIt() throws Exception {
        long interval = AppConfig.checkInterval;
        AppConfig.checkInterval = 1;
        MainWindow owner = new MainWindow() {
            public void handleFailedCheck() {
            }

            public Vector getEntries() {
                return new Vector(0);
            }
        };
        // a stop request holds for the whole run (LowPriorityThread:11); clear one an earlier test made
        LowPriorityThread.stopRequested = false;
        SecurityMonitor monitor = new SecurityMonitor(owner);
        try {
            monitor.setSuppressed(true);
            while (monitor.isSuppressed())
                Thread.sleep(100);

            LoginDialog dialog = new LoginDialog(owner, false, monitor);
            dialog.setVisible(true);
            dialog.passwordField.setText("Secret2");
            dialog.checkPassword();
            assertFalse(monitor.isSuppressed());
            assertTrue(dialog.isVisible());
            dialog.onCancelClicked(null);
            assertFalse(dialog.isDisplayable());
            assertEquals(Frame.ICONIFIED, owner.getState());
        } finally {
            LowPriorityThread.requestStop();
            AppConfig.checkInterval = interval;
        }
    }

    /** Menu 38: the minutes typed become the inactivity time the watchdog reads; other text is put back. */
    @Test
    public void theTimeoutDialogSetsTheInactivityTime() {
        long interval = AppConfig.checkInterval;
        try {
            TimeoutDialog dialog = new TimeoutDialog(null, null, null);
            dialog.minutesField.setText("3");
            dialog.okButton.doClick();
            assertEquals(180000, AppConfig.checkInterval);
            dialog.minutesField.setText("x");
            dialog.okButton.doClick();
            assertEquals("3", dialog.minutesField.getText());
            assertEquals(180000, AppConfig.checkInterval);
            dialog.dispose();
        } finally {
            AppConfig.checkInterval = interval;
        }
    }

    /** Menu 6: a password whose confirmation differs is not stored, and the fields are cleared. (A confirmed
     *  one goes on to the stored-value cipher, whose blank algorithm name is a wall.) */
    @Test
    public void thePasswordKeyDialogStoresOnlyAConfirmedPassword() throws Exception {
        TestDatabase database = new TestDatabase(new Vector());
        PasswordKeyDialog dialog = new PasswordKeyDialog(null, database, false);
        dialog.setVisible(true);
        dialog.passwordField.setText("Secret2");
        dialog.confirmField.setText("Secret3");
        dialog.okButton.doClick();
        assertTrue(database.written.isEmpty());
        assertTrue(dialog.isVisible());
        assertEquals(0, dialog.passwordField.getPassword().length);
        dialog.dispose();
    }
}
