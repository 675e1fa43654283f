/*
 * Action listener that hands its options dialog to OptionsDialog.resetDefaults on every event,
 * ignoring the event's details.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogResetAction implements ActionListener {
	private final OptionsDialog dialog;

    DialogResetAction(final OptionsDialog dialog){
        this.dialog= dialog;
    }

    public void actionPerformed(final ActionEvent e){
        calypso.OptionsDialog.resetDefaults(dialog);
    }
}
