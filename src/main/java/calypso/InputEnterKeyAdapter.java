/*
 * Key listener that calls DoubleClickPanel.submit for its panel when Enter is pressed; every other
 * key is ignored.
 */
package calypso;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class InputEnterKeyAdapter extends KeyAdapter {
	private final DoubleClickPanel panel;

    InputEnterKeyAdapter(final DoubleClickPanel panel){
        this.panel= panel;
    }

    public void keyPressed(final KeyEvent e){
        if (e.getKeyCode() == KeyEvent.VK_ENTER){
            calypso.DoubleClickPanel.submit(panel);
        }
    }
}
