/*
 * Hides the given timeout dialog when its action fires, without disposing it, so it can be shown
 * again.
 */
package calypso.Security;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseDialogActionListener implements ActionListener {
	private final TimeoutDialog window;
	CloseDialogActionListener(TimeoutDialog window) { this.window = window; }
	@Override
	public void actionPerformed(ActionEvent e) { window.setVisible(false); }
}
