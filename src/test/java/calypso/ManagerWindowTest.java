package calypso;

import static calypso.TransferWindowTest.answer;
import static calypso.TransferWindowTest.click;
import static calypso.TransferWindowTest.put;
import static calypso.TransferWindowTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.awt.Container;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;

import org.junit.Test;

public class ManagerWindowTest {

    /** The database answers every query with one row: name, two page indexes, unit index, limit, ... */
    static TestDatabase database() throws Exception {
        return new TestDatabase(TestDatabase.row(TestDatabase.row("7", "1", "2", "0", "4", "0", "0", "0", "0", "0")));
    }

    @Test
    public void entriesAreAddedUpToTheLimit() throws Exception {
        ManagerWindow mw = new ManagerWindow(null, database(), false, null);
        // the port table's column titles come from a hidden label (its layout stops at a wall)
        ((javax.swing.table.DefaultTableModel) mw.resultsTable.table.getModel()).setColumnIdentifiers(new Object[] {"", "", ""});
        put(mw.availableList, mw.availableItems, mw.availableData, "a", "1", "b", "2", "c", "3");
        mw.availableList.setSelectedIndices(new int[] {1, 2});

        click(mw.getContentPane(), AddSelectedAction.class);
        assertEquals(Arrays.asList("a", "b"), Arrays.asList(rows(mw.selectedList)).subList(1, 3));
        assertTrue(ManagerWindow.exceedsLimit(mw, 1));

        mw.dispose();
    }

    // menu 15: typing a name enables save; the record is inserted, then written with its name
    // (the port table's own commit then stops at its layout wall: its spinners are never built)
    @Test
    public void aNamedRecordIsWritten() throws Exception {
        TestDatabase db = database();
        ManagerWindow mw = new ManagerWindow(null, db, false, null);
        mw.nameField.setText("new");
        answer(JOptionPane.OK_OPTION);
        save(mw);
        assertEquals(7, mw.getSavedId());
        assertEquals(Arrays.asList(TestDatabase.row("new"), TestDatabase.row(Integer.valueOf(7), "new")),
                db.written.subList(0, 2));
        mw.dispose();
    }

    // the real connection refuses the hidden statement: executeStatement answers false
    @Test
    public void aRefusedWriteIsReportedAndNotAccepted() throws Exception {
        ExtendedSettingsDialog d = new ExtendedSettingsDialog(null, TestDatabase.memory(), false, 3, null);
        d.nameField.setText("renamed");
        Vector shown = answer(JOptionPane.OK_OPTION);
        save(d);
        assertFalse(d.accepted);
        assertEquals(new DatabaseException(Messages.getMessage(2)).toString(), shown.get(0));
        d.dispose();
    }

    @Test
    public void settingsMovesMarkTheDialogChangedUntilReset() throws Exception {
        ExtendedSettingsDialog d = new ExtendedSettingsDialog(null, database(), false, 3, null);
        d.secondSelectedList.setSelectedIndex(0);
        click(d.getContentPane(), MoveFromSecondSelectedAction.class);
        assertEquals(Arrays.asList("1", "1"), d.selectedData);
        assertTrue(d.hasChanges());

        click(d.getContentPane(), CloseAndResetAction.class);
        assertFalse(d.hasChanges());
        assertEquals(Arrays.asList("1"), d.selectedData);
        d.dispose();
    }

    /** Clicks the save button: the first button of the dialog's button row. */
    static void save(ExtendedSettingsDialog d) {
        BorderLayout layout = (BorderLayout) d.getContentPane().getLayout();
        ((AbstractButton) ((Container) layout.getLayoutComponent(BorderLayout.SOUTH)).getComponent(0)).doClick();
    }
}
