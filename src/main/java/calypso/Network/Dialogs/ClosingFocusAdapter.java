package calypso.Network.Dialogs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ClosingFocusAdapter extends WindowAdapter
{
    private final IpAddressDialog owner;

    ClosingFocusAdapter(IpAddressDialog dialog)
    {
        owner = dialog;
    }

    /**
     * Invoked when a window is in the process of being closed.  The close operation can be overridden at this point.
     *
     * @param e the window event
     */
    public void windowClosing(WindowEvent e)
    {
        IpAddressDialog.closeDialog(owner);
    }

    /**
     * Invoked the first time a window is made visible.
     *
     * @param e the window event
     */
    public void windowOpened(WindowEvent e)
    {
        owner.addressField.requestFocus();
    }

    /**
     * Moves the focus to the address field.
     *
     * @param e the window event
     */
    public void focusTextField(WindowEvent e) { owner.addressField.requestFocus(); }

}
