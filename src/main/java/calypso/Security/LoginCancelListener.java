/*
 * Passes the Cancel button's action to LoginDialog.onCancelClicked, which hands the dialog to the
 * monitor.
 */
package calypso.Security;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LoginCancelListener implements ActionListener {
	private final LoginDialog dialog;
	LoginCancelListener(LoginDialog dialog) { this.dialog = dialog; }
	@Override
	public void actionPerformed(ActionEvent e) { dialog.onCancelClicked(e); }
}
