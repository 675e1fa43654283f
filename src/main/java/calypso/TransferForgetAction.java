/*
 * After a Yes, unticks auto-login and runs that box's action directly, which for an unticked box
 * marks the window authenticated and disables the forget item without asking again.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TransferForgetAction implements ActionListener {
	private final TransferWindow window;

    TransferForgetAction(final TransferWindow window){
        this.window= window;
    }

    public void actionPerformed(final ActionEvent e){
        if (calypso.TransferWindow.runConfirm(window)){
            window.automaticallyLogin.setSelected(false);
            new TransferAutoLoginAction(window).actionPerformed(e);
        }
    }
}
