/*
 * Calls the static EditDialog.removeProfile on the dialog given at construction each time an
 * action event arrives.
 */
package calypso;

import java.awt.event.ActionListener;

class ProfileRemoveListener implements ActionListener {
    private final EditDialog owner;

    ProfileRemoveListener(EditDialog dialog) {
        this.owner = dialog;
    }

    public void actionPerformed(java.awt.event.ActionEvent evt) {
        EditDialog.removeProfile(this.owner);
    }
}
