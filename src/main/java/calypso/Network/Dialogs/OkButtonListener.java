/*
 * Forwards the OK button's event to the owning LogFrame, whose onOk does all the work.
 */
package calypso.Network.Dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkButtonListener implements ActionListener
{
    private final LogFrame owner;

    OkButtonListener(LogFrame dialog)
    {
        owner = dialog;
    }

    public void actionPerformed(ActionEvent e)
    {
        owner.onOk(e);
    }
}
