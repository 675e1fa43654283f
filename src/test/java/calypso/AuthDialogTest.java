/*
 * Tests an AuthDialog built over an empty TestDatabase. They check that an edit enables and
 * accepts OK, that focus moves by field number, and that the type list joins base and extended
 * texts. They also check that validation covers every used field, and that a record whose fields
 * cannot be read is never written back.
 */
package calypso;

import static calypso.TransferWindowTest.answer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import calypso.tools.Steps;

// The constructor stops at the wall in buildLayout (a BorderLayout constraint ""), before addListeners:
// the tests run that step of its own, then use its fields and buttons.
public class AuthDialogTest {

    private AuthDialog d;

    @Before
    public void build() throws Exception {
        // A fresh dialog for each test keeps field text, combo items and the accepted flag from
        // leaking between tests.
        d = new AuthDialog(new JDialog(), new SyncTask(new TestDatabase(new java.util.Vector()), "1"));
        Steps.run(d, "addListeners");
    }

    @After
    public void dispose() {
        d.dispose();
    }

    @Test
    public void anEditedFieldMarksTheRecordChangedAndOkAcceptsAndHides() {
        // Disabled first, so the assertion shows that the edit itself turned OK on.
        d.okButton.setEnabled(false);
        d.valueField1.setText("7");
        assertTrue(d.okButton.isEnabled());
        assertTrue(d.isAccepted());

        // Reset so that the click below, not the earlier edit, must set it again.
        d.accepted = false;
        // Non-modal, so setVisible(true) returns instead of blocking the test thread.
        d.setModal(false);
        d.setVisible(true);
        d.okButton.doClick();
        assertTrue(d.isAccepted());
        assertFalse(d.isVisible());
    }

    @Test
    public void theFocusMovesByFieldNumberAndSkipsDisabledFields() {
        AuthDialogFocusPolicy policy = new AuthDialogFocusPolicy(d);
        assertSame(d.categoryCombo, policy.getFirstComponent(d));
        assertSame(d.valueField1, policy.getComponentAfter(d, d.countCombo));
        // With fields 3 to 32 disabled, only fields 1 and 2 remain, so traversal from field 2 goes
        // straight to OK and back.
        for (int i = 3; i <= 32; i++)
            d.getValueField(i).setEnabled(false);
        assertSame(d.okButton, policy.getComponentAfter(d, d.valueField2));
        assertSame(d.valueField2, policy.getComponentBefore(d, d.okButton));
        assertSame(d.helpButton, policy.getLastComponent(d));
    }

    @Test
    public void theExtendedTypesAreAddedBesideTheBaseTypes() throws Exception {
        // The bundle is static and shared, so it is swapped for this test and restored in finally,
        // even if initLists throws.
        ResourceBundle labels = AuthDialog.labelBundle;
        // each list's text in turn: categories, base types, extended types, counts; an entry's
        // first character stands where its hidden separator would
        AuthDialog.labelBundle = new ResourceBundle() {
            String[] texts = {"=site", "=base", "=extended", "2"};
            int lists;

            protected Object handleGetObject(String key) {
                // Each lookup takes the next text whatever its key, so the order of lookups inside
                // initLists decides which list gets which text; a fifth lookup would run off the
                // array.
                return texts[lists++];
            }

            public Enumeration getKeys() {
                return new Vector().elements();
            }
        };
        try {
            Steps.run(d, "initLists");
        } finally {
            AuthDialog.labelBundle = labels;
        }
        // The texts "=base" and "=extended" each lose their leading character, which leaves the
        // two items base and extended.
        assertEquals(2, d.typeCombo.getItemCount());
        assertEquals("base", d.typeCombo.getItemAt(0));
        assertEquals("extended", d.typeCombo.getItemAt(1));
    }

    @Test
    public void okChecksEveryUsedFieldWhateverTheStoredNames() throws Exception {
        d.countCombo.addItem("1");
        d.countCombo.addItem("2");
        // A count of 2 puts fields 1 and 2 in use, but only field 1 gets text.
        d.countCombo.setSelectedItem("2");
        d.valueField1.setText("Site3");
        // no stored names: the second used field is blank
        Vector shown = answer(JOptionPane.OK_OPTION);
        // Fails on the blank second field and shows exactly one message.
        assertFalse(AuthDialog.doValidateFields(d));
        assertEquals(1, shown.size());

        // as many stored names as count options
        d.getNames().add("Site3");
        // Two names for two count options: validation still fails while field 2 is blank, so the
        // stored names do not stand in for the field text.
        d.getNames().add("Site2");
        shown = answer(JOptionPane.OK_OPTION);
        assertFalse(AuthDialog.doValidateFields(d));
        assertEquals(1, shown.size());

        d.valueField2.setText("Site2");
        // With both used fields filled, validation passes with no message expected.
        assertTrue(AuthDialog.doValidateFields(d));
    }

    @Test
    public void aRecordWhoseFieldsCouldNotBeReadIsNotSavedOverWithBlanks() throws Exception {
        final Vector written = new Vector();
        SqlConnection db = new SqlConnection() {
            public void open() {
            }

            // the record: id, category, count, type
            public Vector queryWithParams(String query, Object[] params, Vector cols) {
                Vector record = new Vector();
                // The single record row returned for any parameterised query.
                record.add(TestDatabase.row("1", "0", "0", "-1"));
                return record;
            }

            public Vector queryRows(String query, Vector cols) throws DatabaseException {
                // Refusing the field query is how the test makes the record's fields unreadable.
                throw new DatabaseException("field query refused");
            }

            public boolean insertRows(Vector queries) {
                // Every batch is recorded, so an empty list proves that saveRecord wrote nothing.
                written.add(queries);
                return true;
            }
        };
        d.session = new SyncTask(db, "1");
        Steps.run(d, "loadRecord");
        d.countCombo.addItem("2");
        // The save must report failure rather than overwrite the record with blank fields.
        assertFalse(d.saveRecord());
        assertTrue(written.isEmpty());
    }
}
