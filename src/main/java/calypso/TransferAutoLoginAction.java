/*
 * Handles the auto-login check box. With Flags.value 0, a confirmed tick enables the forget item,
 * a declined tick is cleared again, and an unticked box marks the window authenticated and
 * disables that item.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TransferAutoLoginAction implements ActionListener {
	private final TransferWindow window;

    TransferAutoLoginAction(final TransferWindow window){
        this.window= window;
    }

    public void actionPerformed(final ActionEvent e){
        final int controlFlow= Flags.value;

        if (window.automaticallyLogin.isSelected()){
            if (calypso.TransferWindow.runConfirm(window)){
                window.forgetItem.setEnabled(true);
                if (controlFlow == 0){return;}
            }

            window.automaticallyLogin.setSelected(false);
            if (controlFlow == 0){return;}
        }

        // Reached for an unticked box, or on any path when Flags.value is not 0.
        calypso.TransferWindow.setAuthenticated(window,true);
        window.forgetItem.setEnabled(false);
    }
}
