/*
 * Tests RenameDialog against a scripted store. The first test edits the loaded description and
 * expects OK to become enabled. Clicking OK must then close the dialog, make one write and return
 * the new description. The second test expects doApply to return false in two cases: when the
 * rename write fails, and when the alias check query throws, in which case nothing is written.
 */
package calypso.tools.nvision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import calypso.TestDatabase;
import calypso.tools.Steps;

import java.util.Vector;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class RenameDialogTest {

    @Test(timeout = 15000)
    public void anEditedDescriptionEnablesOkWhichAppliesItAndCloses() throws Exception {
        // One row gives the alias and description that loadValues puts in the fields.
        TestDatabase store = new TestDatabase(TestDatabase.row(TestDatabase.row("Old alias", "Old text")));
        // the constructor stops at the layout's blank constraint (RenameDialog.java:225)
        final RenameDialog dialog = new RenameDialog(null, store, "Bay2");
        Steps.run(dialog, "loadValues", "addListeners");
        // Nothing differs from the loaded values yet, so OK starts disabled.
        assertFalse(dialog.okButton.isEnabled());
        dialog.setModal(false);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                dialog.setVisible(true);
                // Changing the text on the event thread while the dialog shows triggers the
                // listeners that enable OK.
                dialog.descriptionField.setText("New text");
            }
        });
        assertTrue(dialog.okButton.isEnabled());
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                dialog.okButton.doClick();
            }
        });
        assertFalse(dialog.isVisible());
        assertEquals(1, store.written.size());
        assertEquals("New text", dialog.getNewDescription());
        dialog.dispose();
    }

    @Test(timeout = 15000)
    public void aDatabaseErrorInTheRenameOrTheAliasCheckFailsTheApply() throws Exception {
        TestDatabase store = new TestDatabase(new Vector());
        RenameDialog dialog = new RenameDialog(null, store, "Bay2");
        Steps.run(dialog, "loadValues");
        // A changed name gives doApply a rename to write, which the failing store then refuses.
        dialog.newNameField.setText("12");
        store.failWrites = true;
        assertFalse("a refused rename is not applied", RenameDialog.doApply(dialog));

        // Every query throws, so the alias check that doEnableApply runs cannot succeed.
        store = new TestDatabase(new Vector()) {
            public Vector queryRows(String query, Vector cols) {
                throw new IllegalStateException("query refused");
            }
        };
        dialog = new RenameDialog(null, store, "Bay2");
        Steps.run(dialog, "loadValues");
        dialog.aliasField.setText("13");
        RenameDialog.doEnableApply(dialog);
        assertFalse("an alias whose check failed is not stored", RenameDialog.doApply(dialog));
        // The failed check must stop the apply before any write reaches the store.
        assertEquals(0, store.written.size());
    }
}
