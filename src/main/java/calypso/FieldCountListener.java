package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//Implements ActionListener to refresh the dialog and update its buttons
class FieldCountListener implements ActionListener
{
    private final AuthDialog frame; //host frame

    FieldCountListener(AuthDialog auth)
    {
        frame = auth;
    }

    public void actionPerformed(ActionEvent e)
    {
        AuthDialog.doUpdateFieldStates(frame);

        AuthDialog.doMarkChanged(frame);
    } //end actionPerformed()

}; //end class FieldCountListener
