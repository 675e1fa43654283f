/*
 * Action listener that forwards every event to DialogHost.closePanel for the host given at
 * construction.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PanelCloseAction implements ActionListener {
	private final DialogHost host;

    PanelCloseAction(final DialogHost host){
        this.host= host;
    }

    public void actionPerformed(final ActionEvent e){calypso.DialogHost.closePanel(host);}
}
