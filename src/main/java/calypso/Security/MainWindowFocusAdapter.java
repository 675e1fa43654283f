package calypso.Security;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class MainWindowFocusAdapter extends WindowAdapter {
	private final PasswordKeyDialog window;
	MainWindowFocusAdapter(PasswordKeyDialog window) { this.window = window; }
	@Override
	public void windowOpened(WindowEvent e) { window.passwordField.requestFocus(); }
}
