package calypso;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

//Implements KeyListener to capture enter key presses
class FindObjectDialogEnterKeyListener extends KeyAdapter
{
    private final DoubleClickPanel owner;

    FindObjectDialogEnterKeyListener(DoubleClickPanel e)
    {
        owner = e;
    }

    public void keyPressed(KeyEvent k)
    {
        if (k.getKeyCode() == KeyEvent.VK_ENTER)
        {
            DoubleClickPanel.submit(owner);
        }
    } //end keyPressed()

}; //end class FindObjectDialogEnterKeyListener
