/*
 * Forwards the action event to the owning DataTableDialog, whose onOpenUrl does all the work.
 */
package calypso.Network.Dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenUrlListener implements ActionListener
{
    private final DataTableDialog owner;

    OpenUrlListener(DataTableDialog dialog)
    {
        owner = dialog;
    }

    public void actionPerformed(ActionEvent e)
    {
        owner.onOpenUrl(e);
    }
}
