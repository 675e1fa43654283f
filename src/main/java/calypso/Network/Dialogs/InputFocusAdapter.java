package calypso.Network.Dialogs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class InputFocusAdapter extends WindowAdapter
{
    private final InputDialog owner;

    InputFocusAdapter(InputDialog dialog)
    {
        owner = dialog;
    }

    /**
     * Invoked the first time a window is made visible.
     *
     * @param e the window event
     */
    public void windowOpened(WindowEvent e)
    {
        owner.inputField.requestFocus();
    }
}
