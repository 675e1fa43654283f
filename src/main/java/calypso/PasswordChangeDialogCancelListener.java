/*
 * Forwards every action event it receives, unchanged, to onCancel of the PasswordChangeDialog
 * given at construction.
 */
package calypso;

import java.awt.event.ActionListener;

class PasswordChangeDialogCancelListener implements ActionListener {
    private final PasswordChangeDialog owner;

    PasswordChangeDialogCancelListener(PasswordChangeDialog dialog) {
        this.owner = dialog;
    }

    public void actionPerformed(java.awt.event.ActionEvent evt) {
        this.owner.onCancel(evt);
    }
}
