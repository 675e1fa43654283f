/*
 * Action listener that forwards every event to ServerPanel.stop for the panel given at
 * construction.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PanelStopAction implements ActionListener {
	private final ServerPanel panel;

    PanelStopAction(final ServerPanel panel){
        this.panel= panel;
    }

    public void actionPerformed(final ActionEvent e){
        calypso.ServerPanel.stop(panel);
    }
}
