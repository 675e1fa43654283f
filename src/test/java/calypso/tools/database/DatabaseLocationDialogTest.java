/*
 * Checks two parts of the database-location tools. The first test fills the dialog with a saved
 * path, then clicks the browse button. It selects a new temporary directory in the file chooser
 * that opens and expects that path in the path field. It then expects cancel to hide the dialog
 * unconfirmed. The second test calls the private FileBackupTask copy directly. The copy must
 * report success for a writable target and failure for a full device.
 */
package calypso.tools.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import calypso.TestDatabase;
import calypso.tools.Steps;

import java.awt.Window;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class DatabaseLocationDialogTest {

    /**
     * Looks through every open window for a showing JDialog whose content pane holds a
     * JFileChooser first. It returns null while the chooser has not appeared yet, so callers poll
     * it.
     */
    private static JFileChooser openChooser() {
        Window[] windows = Window.getWindows();
        for (int i = 0; i < windows.length; i++)
            if (windows[i].isShowing() && windows[i] instanceof JDialog
                    && ((JDialog) windows[i]).getContentPane().getComponent(0) instanceof JFileChooser)
                return (JFileChooser) ((JDialog) windows[i]).getContentPane().getComponent(0);
        return null;
    }

    @Test(timeout = 15000)
    public void theButtonBesideThePathBrowsesAndTheOneAfterOkHides() throws Exception {
        // The temp directory stands as the saved location in the single settings row, so loading
        // it must put this path in the field.
        File saved = new File(System.getProperty("java.io.tmpdir")).getAbsoluteFile();
        // A fresh directory differs from the saved path, so the later field check proves the
        // chooser's choice was applied.
        final File chosen = Files.createTempDirectory("db").toFile().getAbsoluteFile();
        // the constructor stops at the layout's blank constraint (DatabaseLocationDialog.java:154)
        final DatabaseLocationDialog dialog = new DatabaseLocationDialog(null,
            new TestDatabase(TestDatabase.row(TestDatabase.row(saved.getPath()))), 1);
        Steps.run(dialog, "configureActionCommands", "loadSelectedDirectory", "addListeners");
        assertEquals(saved.getPath(), dialog.pathField.getText());

        // The chooser is modal, so the click is queued rather than waited on; waiting would block
        // this thread until the chooser closed.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                dialog.browseButton.doClick();
            }
        });
        // Polls until the chooser shows; the test timeout ends the wait if it never does.
        while (openChooser() == null)
            Thread.sleep(20);
        final JFileChooser chooser = openChooser();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                chooser.setSelectedFile(chosen);
                chooser.approveSelection();
            }
        });
        // An empty task on the event thread runs only after the click's handler has finished, so
        // the field is read after it was updated.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
        assertEquals(chosen.getPath(), dialog.pathField.getText());

        // A non-modal dialog lets setVisible return at once, so the cancel click runs in the same
        // event-thread task.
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

    @Test
    public void aCopyWhoseLastWriteFindsTheDiskFullFails() throws Exception {
        File source = File.createTempFile("calypso", ".data");
        Files.write(source.toPath(), "rows".getBytes());
        FileBackupTask task = new FileBackupTask(null, source.getPath(), FileBackupTask.MODE_BACKUP);
        // copyFile is private, so it is reached by reflection and its Boolean result unboxed.
        Method copy = FileBackupTask.class.getDeclaredMethod("copyFile");
        copy.setAccessible(true);
        task.sourceFile = source;
        task.targetFile = File.createTempFile("calypso", ".copy");
        assertTrue(((Boolean) copy.invoke(task)).booleanValue());
        // the copy is buffered, so a device with no room left refuses it only when the stream is closed
        task.targetFile = new File("/dev/full");
        assertFalse(((Boolean) copy.invoke(task)).booleanValue());
    }
}
