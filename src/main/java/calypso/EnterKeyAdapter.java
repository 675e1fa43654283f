/*
 * Keyboard listener for a double-click panel: every key release refreshes the panel's state, and
 * pressing Enter submits it.
 */
package calypso;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class EnterKeyAdapter 
extends KeyAdapter
{
    private final DoubleClickPanel panel;
    EnterKeyAdapter(final DoubleClickPanel panel)
    {
        this.panel = panel;
    }
    public void keyReleased(final KeyEvent e)
    {
        DoubleClickPanel.updateState(panel);
    }
    public void keyPressed(final KeyEvent e)
    {
        // Submission fires on the key press, ahead of the release that refreshes state.
        if(e.getKeyCode() == KeyEvent.VK_ENTER)
        {
            DoubleClickPanel.submit(panel);
        }
    }
}
