/*
 * Forwards the cancel action event to the owning ConfirmDialog, whose onCancel does all the work.
 */
package calypso.Network.Dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelActionListener implements ActionListener
{
    private final ConfirmDialog owner;

    CancelActionListener(ConfirmDialog dialog)
    {
        owner = dialog;
    }

    public void actionPerformed(ActionEvent e)
    {
        owner.onCancel(e);
    }
}
