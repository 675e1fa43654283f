/*
 * Button action that hides and disposes its DialogHost through DialogHost.closePanel, releasing
 * the window.
 */
package calypso;

import java.awt.event.ActionListener;

class DialogHostCloseListener implements ActionListener {
    private final DialogHost owner;

    DialogHostCloseListener(DialogHost comp) {
        this.owner = comp;
    }

    public void actionPerformed(java.awt.event.ActionEvent e) {
        DialogHost.closePanel(this.owner);
    }
}
