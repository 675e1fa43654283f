/*
 * Action listener that hides its login dialog on each event without reading or checking any of its
 * fields.
 */
package calypso;

import calypso.Security.LoginDialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LoginHideAction implements ActionListener {
	private final LoginDialog dialog;

    LoginHideAction(final LoginDialog dialog){
        this.dialog= dialog;
    }

    public void actionPerformed(final ActionEvent e){
        dialog.setVisible(false);
    }
}
