/*
 * Button handler that first clears the owning panel's result string and then hides the panel.
 */
package calypso;

import java.awt.event.ActionListener;

class ClearAndHideListener implements ActionListener {
    private final DoubleClickPanel owner;

    ClearAndHideListener(DoubleClickPanel comp) {
        this.owner = comp;
    }

    public void actionPerformed(java.awt.event.ActionEvent evt) {
        this.owner.result = "";
        this.owner.setVisible(false);
    }
}
