/*
 * Runs RenameDialog.doApply for the owning dialog on each action; unlike the OK listener, it keeps
 * the dialog open whatever doApply returns.
 */
package calypso.tools.nvision;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ApplyButtonListener implements ActionListener {
    private RenameDialog owner;

    ApplyButtonListener(RenameDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        RenameDialog.doApply(owner);
    }
}
