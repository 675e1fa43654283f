package calypso.tools.nvision;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Applies the owning rename dialog's changes and hides it only when doApply returns true; on false
 * the dialog stays visible.
 */
class OkButtonListener implements ActionListener {
    private RenameDialog owner;

    OkButtonListener(RenameDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        if (RenameDialog.doApply(owner))
            owner.setVisible(false);
    }
}
