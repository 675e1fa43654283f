/*
 * Hides the owning info dialog on any action event, without saving or checking anything first.
 */
package calypso;

import java.awt.event.ActionListener;

class HideDialogListener implements ActionListener {
    private final InfoDialog owner;

    HideDialogListener(InfoDialog dialog) {
        this.owner = dialog;
    }

    public void actionPerformed(java.awt.event.ActionEvent evt) {
        this.owner.setVisible(false);
    }
}
