/*
 * Forwards every action event to the owning dialog's changePassword method and ignores the event's
 * details.
 */
package calypso;

import java.awt.event.ActionListener;

class ExecuteListener implements ActionListener {
    private final PasswordChangeDialog owner;

    ExecuteListener(PasswordChangeDialog dialog) {
        this.owner = dialog;
    }

    public void actionPerformed(java.awt.event.ActionEvent evt) {
        this.owner.changePassword();
    }
}
