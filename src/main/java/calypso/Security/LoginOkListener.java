/*
 * Passes the OK button's action to LoginDialog.onOkClicked, which runs the password check.
 */
package calypso.Security;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LoginOkListener implements ActionListener {
	private final LoginDialog dialog;
	LoginOkListener(LoginDialog dialog) { this.dialog = dialog; }
	@Override
	public void actionPerformed(ActionEvent e) { dialog.onOkClicked(e); }
}
