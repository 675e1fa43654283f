/*
 * Saves the noted moves under a wait cursor and hides the window only when the save succeeds and
 * busy is still set. runSave catches its own exceptions, so the default cursor comes back after a
 * failed save too.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TransferSaveAction implements ActionListener {
	private final TransferWindow window;

    TransferSaveAction(final TransferWindow window){
        this.window= window;
    }

    public void actionPerformed(final ActionEvent e){
        calypso.TransferWindow.applyWaitCursor(window,true);
        if (calypso.TransferWindow.runSave(window)){
            if (calypso.TransferWindow.isBusy(window)){
                window.setVisible(false);
            }
        }
        calypso.TransferWindow.applyWaitCursor(window,false);
    }
}
