package calypso;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

//Implements KeyListener to capture enter key presses
class EnterKeyListener3 extends KeyAdapter
{
    private final DoubleClickPanel owner;

    EnterKeyListener3(DoubleClickPanel e)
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

}; //end class EnterKeyListener3
