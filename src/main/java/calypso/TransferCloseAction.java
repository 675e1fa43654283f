/*
 * Hides the window, first storing the auto-login choice through runCommit when the window is
 * authenticated; a failed write is shown but does not keep the window open.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TransferCloseAction implements ActionListener {
	private final TransferWindow window;

    TransferCloseAction(final TransferWindow window){
        this.window= window;
    }

    public void actionPerformed(final ActionEvent e){
        if (calypso.TransferWindow.isAuthenticated(window)){
            calypso.TransferWindow.runCommit(window);
        }

        window.setVisible(false);
    }
}
