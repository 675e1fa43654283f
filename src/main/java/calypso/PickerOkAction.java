/*
 * Hands the panel given at construction to the static DoubleClickPanel.submit each time an action
 * event arrives.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PickerOkAction implements ActionListener {
	private final DoubleClickPanel panel;

    PickerOkAction(final DoubleClickPanel panel){
        this.panel= panel;
    }

    public void actionPerformed(final ActionEvent e){calypso.DoubleClickPanel.submit(panel);}
}
