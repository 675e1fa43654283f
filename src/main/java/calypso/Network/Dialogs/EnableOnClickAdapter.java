package calypso.Network.Dialogs;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class EnableOnClickAdapter extends MouseAdapter
{
    private final ConnectionListDialog owner;

    EnableOnClickAdapter(ConnectionListDialog dialog)
    {
        owner = dialog;
    }

    /**
     * Invoked when the mouse button has been clicked (pressed
     * and released) on a component.
     */
    public void mouseClicked(MouseEvent e)
    {
        owner.onLeftMouse(e);
        owner.addButton.setEnabled(true);
    }
}
