package calypso.Network.Dialogs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class CloseOnlyAdapter extends WindowAdapter
{
    private final PanelDialog owner;

    CloseOnlyAdapter(PanelDialog dialog)
    {
        owner = dialog;
    }

    /**
     * Invoked when a window is in the process of being closed. The close operation can be overridden at this point.
     *
     * @param e the window event
     */
    public void windowClosing(WindowEvent e)
    {
        owner.cancel();
    }
}
