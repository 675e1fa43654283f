/*
 * Key listener for a SearchPanel input: each key release calls updateFilter, and a press of Enter
 * also calls submit, so Enter gives a submit followed by a filter update.
 */
package calypso;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class InputKeyAdapter extends KeyAdapter {
	private final SearchPanel panel;

    InputKeyAdapter(final SearchPanel panel){
        this.panel= panel;
    }

    public void keyReleased(final KeyEvent e){calypso.SearchPanel.updateFilter(panel);}
    public void keyPressed(final KeyEvent e){
        if (e.getKeyCode() == KeyEvent.VK_ENTER){
            calypso.SearchPanel.submit(panel);
        }
    }
}
