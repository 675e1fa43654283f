/*
 * Sends the OperationDialog window's close box to cancel, and on first opening calls
 * OperationDialog.invokeUtility before putting focus on the cancel button.
 */
package calypso.Network.Dialogs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class SettingsWindowAdapter extends WindowAdapter
{
    private final OperationDialog owner;

    SettingsWindowAdapter(OperationDialog dialog)
    {
        owner = dialog;
    }

    /**
     * @param e the window event
     */
    public void windowClosing(WindowEvent e)
    {
        owner.cancel();
    }

    /**
     * @param e the window event
     */
    public void windowOpened(WindowEvent e)
    {
        OperationDialog.invokeUtility(owner);
        owner.cancelButton.requestFocus();
    }
}
