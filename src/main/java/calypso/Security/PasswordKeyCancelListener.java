/*
 * Passes the Cancel button's action to PasswordKeyDialog.onCancelClicked, which hides the dialog
 * without storing anything.
 */
package calypso.Security;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PasswordKeyCancelListener implements ActionListener {
	private final PasswordKeyDialog window;
	PasswordKeyCancelListener(PasswordKeyDialog window) { this.window = window; }
	@Override
	public void actionPerformed(ActionEvent e) { window.onCancelClicked(e); }
}
