package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//Implements ActionListener to accept and hide the dialog when its input is valid
class ConfirmCloseListener implements ActionListener
{
    private final AuthDialog frame; //host frame

    ConfirmCloseListener(AuthDialog auth)
    {
        frame = auth;
    }

    public void actionPerformed(ActionEvent e)
    {
        if (AuthDialog.doValidateFields(frame))
        {
            frame.accepted = true;
            frame.setVisible(false);
        }
    } //end actionPerformed()

}; //end class ConfirmCloseListener
