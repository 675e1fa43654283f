package calypso.tools.nvision;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Enables OK on the owning rename dialog after every kind of document event; nothing here turns it
 * off again.
 */
class FieldEditListener implements DocumentListener {
    private RenameDialog owner;

    FieldEditListener(RenameDialog owner) {
        this.owner = owner;
    }

    public void insertUpdate(DocumentEvent e) { RenameDialog.doSetOkEnabled(owner, true); }

    public void removeUpdate(DocumentEvent e) { RenameDialog.doSetOkEnabled(owner, true); }

    public void changedUpdate(DocumentEvent e) { RenameDialog.doSetOkEnabled(owner, true); }
}
