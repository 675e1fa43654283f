package calypso;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

//Implements DocumentListener to update the buttons when the input text changes
class InputChangeListener implements DocumentListener
{
    private final AuthDialog frame; //host frame

    InputChangeListener(AuthDialog auth)
    {
        frame = auth;
    }

    public void insertUpdate(DocumentEvent de)
    {
        AuthDialog.doMarkChanged(frame);
    } //end insertUpdate()

    public void removeUpdate(DocumentEvent de)
    {
        AuthDialog.doMarkChanged(frame);
    } //end removeUpdate()

    public void changedUpdate(DocumentEvent de)
    {
    } //end changedUpdate()

}; //end class InputChangeListener
