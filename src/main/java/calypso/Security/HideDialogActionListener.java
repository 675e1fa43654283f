/*
 * On its action, applies the dialog's timeout setting first and only then hides the dialog.
 */
package calypso.Security;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HideDialogActionListener implements ActionListener {
	private final TimeoutDialog window;
	HideDialogActionListener(TimeoutDialog window) { this.window = window; }
	@Override
	public void actionPerformed(ActionEvent e) { window.applyTimeout(); window.setVisible(false); }
}
