/*
 * Calls the static EditDialog.reloadText on the dialog given at construction each time an action
 * event arrives.
 */
package calypso;

import java.awt.event.ActionListener;

class ProfileReloadListener implements ActionListener {
    private final EditDialog owner;

    ProfileReloadListener(EditDialog dialog) {
        this.owner = dialog;
    }

    public void actionPerformed(java.awt.event.ActionEvent evt) {
        EditDialog.reloadText(this.owner);
    }
}
