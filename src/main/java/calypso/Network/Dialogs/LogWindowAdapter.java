package calypso.Network.Dialogs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class LogWindowAdapter extends WindowAdapter
{
    private final LogFrame owner;

    LogWindowAdapter(LogFrame frame)
    {
        owner = frame;
    }

    /**
     * Invoked when a window is in the process of being closed.  The close operation can be overridden at this point.
     *
     * @param e the window event
     */
    public void windowClosing(WindowEvent e)
    {
        owner.hideWindow();
    }

    /**
     * Invoked the first time a window is made visible.
     *
     * @param e the window event
     */
    public void windowOpened(WindowEvent e)
    {
        LogFrame.onOpened(owner);
    }
}
