/*
 * On each action event, sets the panel's result field to an empty string and then hides the panel,
 * dropping any earlier choice.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PickerCancelAction implements ActionListener {
	private final DoubleClickPanel panel;

    PickerCancelAction(final DoubleClickPanel panel){
        this.panel= panel;
    }

    public void actionPerformed(final ActionEvent e){panel.result = ""; panel.setVisible(false);}
}
