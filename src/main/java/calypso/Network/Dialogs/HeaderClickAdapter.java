package calypso.Network.Dialogs;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class HeaderClickAdapter extends MouseAdapter
{
    ConnectionListDialog owner;

    /**
     * Creates the adapter.
     *
     * @param creatorRef the dialog to notify
     */
    HeaderClickAdapter(ConnectionListDialog creatorRef)
    {
        owner = creatorRef;
    }

    /**
     * Passes the click on to the dialog.
     *
     * @param e the mouse event
     */
    public void mouseClicked(MouseEvent e) { owner.onLeftMouse(e); }
}
