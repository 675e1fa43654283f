/*
 * Hides the info dialog only when saveDescription returns true, so a false result leaves the
 * dialog showing.
 */
package calypso;

import java.awt.event.ActionListener;

class GuardedHideListener implements ActionListener {
    private final InfoDialog owner;

    GuardedHideListener(InfoDialog dialog) {
        this.owner = dialog;
    }

    public void actionPerformed(java.awt.event.ActionEvent evt) {
        if (InfoDialog.saveDescription(this.owner))
            this.owner.setVisible(false);
    }
}
