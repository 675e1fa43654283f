/*
 * Hides the panel on each action event and leaves its result field as it was, unlike the cancel
 * actions.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PickerHideAction implements ActionListener {
	private final DoubleClickPanel panel;

    PickerHideAction(final DoubleClickPanel panel){
        this.panel= panel;
    }

    public void actionPerformed(final ActionEvent e){panel.setVisible(false);}
}
