package calypso.Security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import calypso.MainWindow;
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
}
