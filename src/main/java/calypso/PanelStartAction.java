/*
 * Action listener that forwards every event to ServerPanel.start for the panel given at
 * construction.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PanelStartAction implements ActionListener {
	private final ServerPanel panel;

    PanelStartAction(final ServerPanel panel){
        this.panel= panel;
    }

    public void actionPerformed(final ActionEvent e){
        calypso.ServerPanel.start(panel);
    }
}
