/*
 * When the timeout dialog first opens, gives keyboard focus to its cancel button rather than
 * another component.
 */
package calypso.Security;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class SetupWindowFocusAdapter extends WindowAdapter {
	private final TimeoutDialog window;
	SetupWindowFocusAdapter(TimeoutDialog window) { this.window = window; }
	@Override
	public void windowOpened(WindowEvent e) { window.cancelButton.requestFocus(); }
}
