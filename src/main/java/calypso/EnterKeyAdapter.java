package calypso;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class EnterKeyAdapter 
extends KeyAdapter
{
    private final EditablePanelL efl;
    EnterKeyAdapter(final EditablePanelL _efl)
    {
        efl = _efl;
    }
    public void keyReleased(final KeyEvent e)
    {
        EditablePanelL.updateInput(efl);
    }
    public void keyPressed(final KeyEvent e)
    {
        if(e.getKeyCode() == KeyEvent.VK_ENTER)
        {
            EditablePanelL.submitInput(efl);
        }
    }
}
