package calypso.Network.Dialogs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class FirstFocusAdapter extends WindowAdapter
{
    private final ConfirmDialog owner;

    FirstFocusAdapter(ConfirmDialog dialog)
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
        ConfirmDialog.closeDialog(owner);
    }

    /**
     * Invoked the first time a window is made visible.
     *
     * @param e the window event
     */
    public void windowOpened(WindowEvent e)
    {
        owner.nameField.requestFocus();
    }
}
