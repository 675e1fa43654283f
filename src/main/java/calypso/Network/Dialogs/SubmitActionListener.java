/*
 * Forwards each action event it receives to the ConfirmDialog it was built with, through that
 * dialog's onSubmit method.
 */
package calypso.Network.Dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SubmitActionListener implements ActionListener
{
    private final ConfirmDialog owner;

    SubmitActionListener(ConfirmDialog dialog)
    {
        owner = dialog;
    }

    public void actionPerformed(ActionEvent e)
    {
        owner.onSubmit(e);
    }
}
