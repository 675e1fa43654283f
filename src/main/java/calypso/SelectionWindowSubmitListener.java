/*
 * Submits the panel's choice through DoubleClickPanel.submit each time the component it listens to
 * fires an action.
 */
package calypso;

import java.awt.event.ActionListener;

class SelectionWindowSubmitListener implements ActionListener {
    private final DoubleClickPanel owner;

    SelectionWindowSubmitListener(DoubleClickPanel panel) {
        this.owner = panel;
    }

    public void actionPerformed(java.awt.event.ActionEvent e) {
        DoubleClickPanel.submit(this.owner);
    }
}
