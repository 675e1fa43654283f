/*
 * Passes the OK button's action to PasswordKeyDialog.savePassword, which stores the password or
 * beeps.
 */
package calypso.Security;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PasswordKeySaveListener implements ActionListener {
	private final PasswordKeyDialog window;
	PasswordKeySaveListener(PasswordKeyDialog window) { this.window = window; }
	@Override
	public void actionPerformed(ActionEvent e) { window.savePassword(); }
}
