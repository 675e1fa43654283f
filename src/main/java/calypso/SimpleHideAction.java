/*
 * Action listener that hides its simple dialog on each event, without calling
 * SimpleDialog.closeDialog.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SimpleHideAction implements ActionListener {
	private final SimpleDialog dialog;

    SimpleHideAction(final SimpleDialog dialog){
        this.dialog= dialog;
    }

    public void actionPerformed(final ActionEvent e){dialog.setVisible(false);}
}
