package calypso.Network.Dialogs;

import java.util.TimerTask;

/**
 * Closes the data table dialog by clicking its close button.
 */
class ButtonClickTask extends TimerTask
{
    private final DataTableDialog owner;

    ButtonClickTask(DataTableDialog dialog)
    {
        owner = dialog;
    }

    public void run()
    {
        owner.jb_close.doClick();
    }
}
