package calypso;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.swing.JDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// The constructor stops at the wall in buildLayout (a BorderLayout constraint ""), before addListeners:
// the tests hand the listeners the dialog as addListeners would.
public class AuthDialogTest {

    private AuthDialog d;

    @Before
    public void build() throws Exception {
        d = new AuthDialog(new JDialog(), new SyncTask(new TestDatabase(new java.util.Vector()), "1"));
    }

    @After
    public void dispose() {
        d.dispose();
    }

    @Test
    public void anEditedFieldMarksTheRecordChangedAndOkAcceptsAndHides() {
        d.okButton.setEnabled(false);
        new InputChangeListener(d).insertUpdate(null);
        assertTrue(d.okButton.isEnabled());
        assertTrue(d.isAccepted());

        d.accepted = false;
        d.setModal(false);
        d.setVisible(true);
        new ConfirmCloseListener(d).actionPerformed(null);
        assertTrue(d.isAccepted());
        assertFalse(d.isVisible());
    }

    @Test
    public void theFocusMovesByFieldNumberAndSkipsDisabledFields() {
        AuthDialogFocusPolicy policy = new AuthDialogFocusPolicy(d);
        assertSame(d.categoryCombo, policy.getFirstComponent(d));
        assertSame(d.valueField1, policy.getComponentAfter(d, d.countCombo));
        for (int i = 3; i <= 32; i++)
            d.getValueField(i).setEnabled(false);
        assertSame(d.okButton, policy.getComponentAfter(d, d.valueField2));
        assertSame(d.valueField2, policy.getComponentBefore(d, d.okButton));
        assertSame(d.helpButton, policy.getLastComponent(d));
    }
}
