/*
 * Calls RenameDialog.doEnableApply for the owning dialog on every document change (insertion,
 * removal or attribute change alike), so the apply state is rechecked after each edit.
 */
package calypso.tools.nvision;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class AliasEditListener implements DocumentListener {
    private RenameDialog owner;

    AliasEditListener(RenameDialog owner) {
        this.owner = owner;
    }

    public void insertUpdate(DocumentEvent e) { RenameDialog.doEnableApply(owner); }

    public void removeUpdate(DocumentEvent e) { RenameDialog.doEnableApply(owner); }

    public void changedUpdate(DocumentEvent e) { RenameDialog.doEnableApply(owner); }
}
