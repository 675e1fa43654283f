/*
 * Submits the panel's current choice through DoubleClickPanel.submit on a double-click. A click
 * count other than exactly two does nothing.
 */
package calypso;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class SelectionWindowDoubleClickListener extends MouseAdapter {

    private final DoubleClickPanel panel;

    SelectionWindowDoubleClickListener(DoubleClickPanel panel) {
        this.panel = panel;
    }

    public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2) {
            DoubleClickPanel.submit(panel);
        }
    }
}// end class SelectionWindowDoubleClickListener
