package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//Implements ActionListener to handle the help button
class HelpListener implements ActionListener
{
    private final AuthDialog frame; //host frame

    HelpListener(AuthDialog auth)
    {
        frame = auth;
    }

    public void actionPerformed(ActionEvent e)
    {
        AuthDialog.doShowHelp(frame);
    } //end actionPerformed()

}; //end class HelpListener
