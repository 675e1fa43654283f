/*
 * Action listener that forwards every event to ServerPanel.pause for the panel given at
 * construction.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PanelPauseAction implements ActionListener {
	private final ServerPanel panel;

    PanelPauseAction(final ServerPanel panel){
        this.panel= panel;
    }

    public void actionPerformed(final ActionEvent e){
        calypso.ServerPanel.pause(panel);
    }
}
