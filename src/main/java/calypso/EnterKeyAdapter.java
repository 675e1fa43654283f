package calypso;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class EnterKeyAdapter 
extends KeyAdapter
{
    private final DoubleClickPanel efl;
    EnterKeyAdapter(final DoubleClickPanel _efl)
    {
        efl = _efl;
    }
    public void keyReleased(final KeyEvent e)
    {
        DoubleClickPanel.updateState(efl);
    }
    public void keyPressed(final KeyEvent e)
    {
        if(e.getKeyCode() == KeyEvent.VK_ENTER)
        {
            DoubleClickPanel.submit(efl);
        }
    }
}
