package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//Implements ActionListener to handle the cancel button
class CancelListener implements ActionListener
{
    private final AuthDialog frame; //host frame

    CancelListener(AuthDialog auth)
    {
        frame = auth;
    }

    public void actionPerformed(ActionEvent e)
    {
        AuthDialog.doCancel(frame);
    } //end actionPerformed()

}; //end class CancelListener
