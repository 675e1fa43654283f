/*
 * Handles mouse input on a PopupStatus view: a double click marks the view as double-clicked and
 * hides its popup, and each press records the press point and resets the offsets.
 */
package calypso;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

class MouseSelectionListener implements MouseListener
{
    private final PopupStatus view; //PopupStatus instance

    MouseSelectionListener(PopupStatus p)
    {
        view = p;
    }

    public void mouseClicked(MouseEvent m)
    {
        // Only a click count of exactly 2 acts; single and triple clicks do nothing.
        if (m.getClickCount() == 2)
        {
            // The flag is set before hidePopup(), so it is already true while the popup hides.
            PopupStatus.setDoubleClicked(view, true);

            view.hidePopup();
        }
    } //end mouseClicked()

    public void mousePressed(MouseEvent m)
    {
        PopupStatus.setStartX(view, m.getX());

        PopupStatus.setStartY(view, m.getY());

        // Both offsets go back to 0 on every press, along with the new start coordinates.
        PopupStatus.setOffsetX(view, 0);

        PopupStatus.setOffsetY(view, 0);
    } //end mousePressed()

    /**
     * Release, enter and exit handlers are empty, so those events have no effect.
     */
    public void mouseReleased(MouseEvent m)
    {
    } //end mouseReleased()

    public void mouseEntered(MouseEvent m)
    {
    } //end mouseEntered()

    public void mouseExited(MouseEvent m)
    {
    } //end mouseExited()

}; //end class MouseSelectionListener
