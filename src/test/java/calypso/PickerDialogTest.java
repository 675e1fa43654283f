/*
 * Exercises the picker dialogs built on DoubleClickPanel by calling the listeners they register
 * directly. These include key listeners on the input field, the OK button, and submit or cancel
 * listeners found through TransferWindowTest.click. Each dialog is built on a TestDatabase of name
 * and code rows and is disposed at the end of its test.
 */
package calypso;

import static calypso.TransferWindowTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

/** The pickers (DoubleClickPanel and its subclasses), through the listeners each registers. */
public class PickerDialogTest {

    /**
     * Pairs consecutive strings into name-code rows; an odd count would throw at pairs[i + 1].
     */
    static Vector rows(String... pairs) {
        Vector rows = new Vector();
        for (int i = 0; i < pairs.length; i += 2)
            rows.add(TestDatabase.row(pairs[i], pairs[i + 1]));
        return rows;
    }

    static void type(DoubleClickPanel p, String text, int key) {
        p.input.setText(text);
        KeyEvent e = new KeyEvent(p.input, KeyEvent.KEY_PRESSED, 0, 0, key, KeyEvent.CHAR_UNDEFINED);
        // Each listener gets released before pressed, so whichever event it reacts to sees the
        // text already set.
        for (KeyListener l : p.input.getKeyListeners()) {
            l.keyReleased(e);
            l.keyPressed(e);
        }
    }

    // the row picker's field takes EnterKeyAdapter, written for it: typing filters, Enter takes the code
    @Test
    public void typingFiltersAndEnterTakesTheCodeCancelClearsIt() throws Exception {
        RowPickerDialog p = new RowPickerDialog(null, new TestDatabase(rows("North", "11", "south", "12", "Sunset", "13")), false);
        // The expected list keeps "south" and "Sunset" but drops "North", so the filter matches
        // "s" regardless of case.
        type(p, "s", KeyEvent.VK_S);
        assertEquals(Arrays.asList("south", "Sunset"), Arrays.asList(TransferWindowTest.rows(p.list)));
        type(p, "su", KeyEvent.VK_ENTER);
        assertEquals(13, p.getSelectedCode());

        click(p.getContentPane(), ClearAndHideListener.class);
        assertEquals(0, p.getSelectedCode());
        p.dispose();
    }

    // menus 7, 13, 20-25: a picked row's code is what OK, through the listener each picker registers, hands on
    @Test
    public void eachPickersOkHandsOnThePickedRowsCode() throws Exception {
        Class[] pickers = {FindObjectDialog.class, OptionPickerDialog.class, PromptDialog.class, DeleteDialog.class,
                RecordPickerDialog.class, ProfilePickerDialog.class, DoubleClickPanel.class, RecordViewPickerDialog.class};
        for (int i = 0; i < pickers.length; i++) {
            // Every picker class must offer a (MainFrame, SqlConnection, boolean) constructor,
            // looked up by reflection so one loop covers them all.
            DoubleClickPanel p = (DoubleClickPanel) pickers[i].getConstructor(MainFrame.class, SqlConnection.class,
                    boolean.class).newInstance(null, new TestDatabase(rows("first", "4", "second", "5")), false);
            p.list.setSelectedIndex(1);
            p.okButton.doClick();
            // The class name is the assertion message, so a failure names the picker.
            assertEquals(pickers[i].getName(), "5", p.getResult());
            p.dispose();
        }
    }

    @Test
    public void aSelectionWindowIsConfirmedOnlyByAChoice() throws Exception {
        SelectionWindow w = new SelectionWindow(null, new TestDatabase(new Vector()), false);
        click(w.getContentPane(), SelectionWindowSubmitListener.class);
        assertFalse(w.confirmed);
        w.names.add("one");
        w.codes.add("5");
        // The name and code were added straight into the lists, so updateState is called by hand
        // before the second submit.
        DoubleClickPanel.updateState(w);
        click(w.getContentPane(), SelectionWindowSubmitListener.class);
        assertTrue(w.confirmed);
        assertEquals(5, w.getSelectedCode());
        w.dispose();
    }

    // menu 14: the chosen record goes to RecordStore.delete, as the record's pop-up delete does
    @Test
    public void theRecordListDeletesThroughTheRecordStore() throws Exception {
        TestDatabase db = new TestDatabase(rows("first", "4"));
        RecordListDialog d = new RecordListDialog(null, db, false);
        click(d.getContentPane(), RecordListDialogSubmitListener.class);
        assertTrue(d.modified);
        // The single row's code, 4, must reach the database as a Long.
        assertEquals(TestDatabase.row(Long.valueOf(4)), db.written.get(0));
        d.dispose();
    }
}
