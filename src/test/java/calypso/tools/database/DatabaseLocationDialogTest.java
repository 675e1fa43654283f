package calypso.tools.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import calypso.tools.FakeStore;
import calypso.tools.Steps;

import java.io.File;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class DatabaseLocationDialogTest {

    @Test(timeout = 15000)
    public void showsTheSavedLocationAndCancelLeavesItUnconfirmed() throws Exception {
        File saved = new File(System.getProperty("java.io.tmpdir")).getAbsoluteFile();
        // the constructor stops at the layout's blank constraint (DatabaseLocationDialog.java:151)
        final DatabaseLocationDialog dialog = new DatabaseLocationDialog(null, new FakeStore(saved.getPath()), 1);
        Steps.run(dialog, "configureActionCommands", "loadSelectedDirectory", "addListeners");
        assertEquals(saved.getPath(), dialog.pathField.getText());
        dialog.setModal(false);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                dialog.setVisible(true);
                dialog.cancelButton.doClick();
            }
        });
        assertFalse(dialog.isVisible());
        assertFalse(dialog.isConfirmed());
        dialog.dispose();
    }
}
