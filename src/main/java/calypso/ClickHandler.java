package calypso;

import java.awt.event.MouseEvent;

import javax.swing.event.MouseInputAdapter;

//Implements MouseListener as a subclass to pass clicks to the owner
class ClickHandler extends MouseInputAdapter
{
    private final ServerPanel owner;

    ClickHandler(ServerPanel p)
    {
        owner = p;
    }

    public void mouseClicked(MouseEvent MouseEvent) {
        owner.handleClick();
    } //end mouseClicked()

}; //end class ClickHandler
