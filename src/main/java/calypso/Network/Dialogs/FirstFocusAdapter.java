package calypso.Network.Dialogs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class FirstFocusAdapter extends WindowAdapter
{
    private final SettingsDialog owner;

    FirstFocusAdapter(SettingsDialog dialog)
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
        SettingsDialog.closeDialog(owner);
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
