package calypso;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

//Extends WindowAdapter to cancel the dialog when its window is closed
class AuthDialogWindowListener extends WindowAdapter
{
    private final AuthDialog frame; //host frame

    AuthDialogWindowListener(AuthDialog auth)
    {
        frame = auth;
    }

    public void windowClosing(WindowEvent e)
    {
        AuthDialog.doCancel(frame);
    } //end windowClosing()

}; //end class AuthDialogWindowListener
