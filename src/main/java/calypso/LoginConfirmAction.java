/*
 * Confirm handler for the login dialog: passes both password fields' contents and the dialog's
 * panel to PasswordDialog.confirmPassword. It hides the dialog only when that call returns true,
 * and leaves it open otherwise.
 */
package calypso;

import calypso.Security.LoginDialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LoginConfirmAction implements ActionListener {
	private final LoginDialog dialog;

    LoginConfirmAction(final LoginDialog dialog){
        this.dialog= dialog;
    }

    public void actionPerformed(final ActionEvent e){
        if (calypso.PasswordDialog.confirmPassword(
                              dialog.passwordField.getPassword(),dialog.confirmField.getPassword(),
                              dialog.panel)
           )
        {
            dialog.setVisible(false);
        }
    }
}
