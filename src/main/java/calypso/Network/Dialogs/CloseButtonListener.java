/*
 * Forwards the close button's event to the owning DataTableDialog, whose onClose does all the
 * work.
 */
package calypso.Network.Dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseButtonListener implements ActionListener
{
    private final DataTableDialog owner;

    CloseButtonListener(DataTableDialog dialog)
    {
        owner = dialog;
    }

    public void actionPerformed(ActionEvent e)
    {
        owner.onClose(e);
    }
}
