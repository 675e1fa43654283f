/*
 * Checks that PlaybackDialog reports an error, not success, when operation 0 is skipped by the
 * setting. Two selection panels are attached by hand and prompts are skipped. The operation is
 * started on the event thread, and the test waits for the message pane that appears. It dismisses
 * the pane with OK and asserts the pane's message type was an error.
 */
package calypso.tools.multimedia;

import static org.junit.Assert.assertEquals;

import calypso.TestDatabase;

import java.awt.Window;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class PlaybackDialogTest {

    /**
     * Finds a showing dialog whose content pane starts with a JOptionPane. The component count
     * check skips dialogs with an empty content pane, where getComponent(0) would throw.
     */
    private static JOptionPane shownPane() {
        Window[] windows = Window.getWindows();
        for (int i = 0; i < windows.length; i++)
            if (windows[i].isShowing() && windows[i] instanceof JDialog
                    && ((JDialog) windows[i]).getContentPane().getComponentCount() > 0
                    && ((JDialog) windows[i]).getContentPane().getComponent(0) instanceof JOptionPane)
                return (JOptionPane) ((JDialog) windows[i]).getContentPane().getComponent(0);
        return null;
    }

    @Test(timeout = 20000)
    public void anOperationThatTheSettingSkipsIsNotReportedDone() throws Exception {
        TestDatabase store = new TestDatabase(new Vector());
        // the constructor stops at the layout's blank constraint (PlaybackDialog.java:109), before it
        // builds its two panels and reads the setting that skips the operations
        final PlaybackDialog dialog = new PlaybackDialog(null, store);
        dialog.firstOption = new SelectionPanel(dialog, "7", store);
        dialog.secondOption = new SelectionPanel(dialog, "8", store);
        dialog.skipPrompts = true;
        // Queued, not waited on, since the message pane is modal and would hold the event thread
        // until dismissed.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                dialog.startOperation(0);
            }
        });
        while (shownPane() == null)
            Thread.sleep(20);
        final JOptionPane pane = shownPane();
        // after the pane's own reset of its value when shown
        Thread.sleep(200);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // Setting the value closes the modal pane, which lets startOperation finish before
                // the dialog is disposed.
                pane.setValue(Integer.valueOf(JOptionPane.OK_OPTION));
            }
        });
        assertEquals(JOptionPane.ERROR_MESSAGE, pane.getMessageType());
        dialog.dispose();
    }
}
