package calypso.Network.Dialogs;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class RightDragAdapter extends MouseMotionAdapter
{
    private final ConnectionListDialog owner;

    RightDragAdapter(ConnectionListDialog dialog)
    {
        owner = dialog;
    }

    /**
     * Invoked when a mouse button is pressed on a component and then 
     * dragged.  MOUSE_DRAGGED events will continue to be delivered to 
     * the component where the drag originated until the mouse button is 
     * released (regardless of whether the mouse position is within the 
     * bounds of the component).
     */
    public void mouseDragged(MouseEvent e)
    {
        ConnectionListDialog.setSelectedActionOf(owner, 2);
    }
}
