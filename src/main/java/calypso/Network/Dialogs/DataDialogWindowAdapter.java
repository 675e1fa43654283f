package calypso.Network.Dialogs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Timer;

class DataDialogWindowAdapter extends WindowAdapter
{
    private final DataTableDialog owner;

    DataDialogWindowAdapter(DataTableDialog dialog)
    {
        owner = dialog;
    }

    /**
     * Hides the dialog when it is closed.
     *
     * @param e the window event
     */
    public void windowClosing(WindowEvent e) { DataTableDialog.hideDialog(owner); }

    /**
     * Focuses the close button, checks the columns and, if enabled,
     * schedules the automatic close.
     *
     * @param e the window event
     */
    public void windowOpened(WindowEvent e)
    {
        owner.jb_close.requestFocus();
        DataTableDialog.unregisterOf(owner);
        DataTableDialog.checkColumnsOf(owner);
        if (DataTableDialog.isAutoClose(owner))
        {
            new Timer(true).schedule(
                new ButtonClickTask(owner),
                5000L);
        }
    }
}
