/*
 * Action listener that forwards every event to SimpleDialog.closeDialog for the dialog given at
 * construction.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SimpleCloseAction implements ActionListener {
	private final SimpleDialog dialog;

    SimpleCloseAction(final SimpleDialog dialog){
        this.dialog= dialog;
    }

    public void actionPerformed(final ActionEvent e){calypso.SimpleDialog.closeDialog(dialog);}
}
