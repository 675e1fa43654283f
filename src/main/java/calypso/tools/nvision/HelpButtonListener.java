package calypso.tools.nvision;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event to RenameDialog.doHelp for the owning dialog.
 */
class HelpButtonListener implements ActionListener {
    private RenameDialog owner;

    HelpButtonListener(RenameDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        RenameDialog.doHelp(owner);
    }
}
