/*
 * Action listener whose handler does nothing, so events routed to it have no effect.
 */
package calypso.Security;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NoOpActionListener implements ActionListener {
	private final TimeoutDialog window;
	NoOpActionListener(TimeoutDialog window) { this.window = window; }
	@Override
	public void actionPerformed(ActionEvent e) {}
}
