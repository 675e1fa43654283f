/*
 * Runs the login dialog's password check whenever Enter is pressed in a listening component; other
 * keys are ignored.
 */
package calypso.Security;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class EnterKeyAdapter extends KeyAdapter {
	private final LoginDialog dialog;
	EnterKeyAdapter(LoginDialog dialog) { this.dialog = dialog; }
	@Override
	public void keyPressed(KeyEvent e) { if (e.getKeyCode() == KeyEvent.VK_ENTER) dialog.checkPassword(); }
}
