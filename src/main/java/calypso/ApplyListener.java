package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//Implements ActionListener to update the dialog's buttons
class ApplyListener implements ActionListener
{
    private final AuthDialog frame; //host frame

    ApplyListener(AuthDialog auth)
    {
        frame = auth;
    }

    public void actionPerformed(ActionEvent e)
    {
        AuthDialog.doMarkChanged(frame);
    } //end actionPerformed()

}; //end class ApplyListener
