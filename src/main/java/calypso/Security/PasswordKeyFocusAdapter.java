/*
 * Puts the keyboard focus in the dialog's password field as soon as the dialog window first opens.
 */
package calypso.Security;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class PasswordKeyFocusAdapter extends WindowAdapter {
	private final PasswordKeyDialog window;
	PasswordKeyFocusAdapter(PasswordKeyDialog window) { this.window = window; }
	@Override
	public void windowOpened(WindowEvent e) { window.passwordField.requestFocus(); }
}
