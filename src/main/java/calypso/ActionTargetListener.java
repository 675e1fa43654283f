package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * <p>Title: ActionTargetListener</p>
 * <p>Description: Forwards action events to the target panel.</p>
*/
class ActionTargetListener implements ActionListener {
	private final NetworkDetailPanel target;
	ActionTargetListener(NetworkDetailPanel target) { this.target = target; }
	/**
	 * Pass the event to the target.
	 *
	 * @param e The event to forward.
	 */
	public void actionPerformed(ActionEvent e) {
		target.onSelectionChanged(e);
	}
}
