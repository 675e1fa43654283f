/*
 * Action listener that hides the options dialog and then passes it to OptionsDialog.clearFields,
 * in that order.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogHideAction implements ActionListener {
	private final OptionsDialog dialog;

    DialogHideAction(final OptionsDialog dialog){
        this.dialog= dialog;
    }

    public void actionPerformed(final ActionEvent e){
        dialog.setVisible(false);
        calypso.OptionsDialog.clearFields(dialog);
    }
}
