package calypso.Network.Dialogs;

import static org.junit.Assert.*;

import calypso.TestDatabase;
import calypso.TestUnit;
import calypso.tools.Steps;

import java.nio.file.Files;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** DataTableDialog, LogFrame and ConfirmDialog answer their buttons through the listeners written for them. */
public class ExistingDialogsTest
{
    /** Records table and search results (menus 44, 46): close, cancel and the auto-close task. */
    @Test
    public void dataTableDialogButtons() throws Exception
    {
        DataTableDialog dialog = new DataTableDialog(new JFrame(), new Vector(), new Vector());
        dialog.setModal(false);
        dialog.setVisible(true);
        new ButtonClickTask(dialog).run();
        assertFalse(dialog.isVisible());
        assertFalse(dialog.isCancelled());
        dialog.setVisible(true);
        dialog.jb_cancel.doClick();
        assertTrue(dialog.isCancelled());
        assertFalse(dialog.isVisible());
        dialog.dispose();
    }

    /** The upgrade log: OK hides it. */
    @Test
    public void logFrameOkHides()
    {
        LogFrame frame = new LogFrame(new JFrame());
        frame.setVisible(true);
        frame.jb_ok.doClick();
        assertFalse(frame.isVisible());
        frame.dispose();
    }

    /** Menu 60 (the settings dialog): the check box enables the category list; cancel hides.
     *  The constructor stops at its blank layout constraint, so its own addListeners step is run. */
    @Test
    public void confirmDialogCategoryAndCancel() throws Exception
    {
        ConfirmDialog dialog = new ConfirmDialog(new JFrame(), new TestDatabase(TestDatabase.row(TestDatabase.row("1", "c"))));
        Steps.run(dialog, "addListeners");
        dialog.setModal(false);
        dialog.configCheckBox.setSelected(false);
        dialog.configCheckBox.doClick();
        assertTrue(dialog.configCombo.isEnabled());
        dialog.configCheckBox.doClick();
        assertFalse(dialog.configCombo.isEnabled());
        dialog.setVisible(true);
        dialog.cancelButton.doClick();
        assertFalse(dialog.isVisible());
        dialog.dispose();
    }

    /** Menu 60, submit: the unit's rows are saved as change records for the address, then committed. */
    @Test
    public void savedEntriesAreCommitted() throws Exception
    {
        final Vector committed = new Vector();
        final TestDatabase database = new TestDatabase(new Vector())
        {
            public boolean executeAll(Vector queries, Vector values)
            {
                written.addAll(values);
                return true;
            }

            public void commit()
            {
                committed.add(Integer.valueOf(written.size()));
            }
        };
        ConfirmDialog dialog = new ConfirmDialog(new JFrame(), database);
        assertTrue(dialog.saveEntries(TestDatabase.row(TestDatabase.row("a", "b")), "10.0.0.1", "copy"));
        Object[] record = (Object[]) database.written.lastElement();
        assertEquals("10.0.0.1", record[0]);
        assertEquals("a", record[1]);
        assertEquals("committed once the records are in", TestDatabase.row(Integer.valueOf(database.written.size())), committed);
    }

    /** Menu 60, submit: the task asks the unit at the address and hands its reply to the dialog, which then clears the form. */
    @Test
    public void submitTaskHandsTheReplyToTheDialog() throws Exception
    {
        TestUnit unit = new TestUnit(new Properties(), Files.createTempDirectory("unit").toFile());
        try
        {
            ConfirmDialog dialog = new ConfirmDialog(new JFrame(), new TestDatabase(new Vector()));
            dialog.nameField.setText("127.0.0.1");
            dialog.copyNameField.setText("copy");
            new SubmitTask(dialog, "127.0.0.1", "copy").run();
            SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
            assertEquals("", dialog.copyNameField.getText());
        }
        finally
        {
            unit.stop();
        }
    }
}
