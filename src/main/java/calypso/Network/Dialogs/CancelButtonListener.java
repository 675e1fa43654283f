/*
 * Forwards the cancel button's event to the owning DataTableDialog, whose onCancel does all the
 * work.
 */
package calypso.Network.Dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelButtonListener implements ActionListener
{
    private final DataTableDialog owner;

    CancelButtonListener(DataTableDialog dialog)
    {
        owner = dialog;
    }

    public void actionPerformed(ActionEvent e)
    {
        owner.onCancel(e);
    }
}
