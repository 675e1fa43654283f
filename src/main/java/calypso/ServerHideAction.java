/*
 * Action listener that only hides its server panel, unlike the start, pause and stop actions,
 * which call ServerPanel methods.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ServerHideAction implements ActionListener {
	private final ServerPanel panel;

    ServerHideAction(final ServerPanel panel){this.panel= panel;}

    public void actionPerformed(final ActionEvent e){panel.setVisible(false);}
}
