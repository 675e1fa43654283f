/*
 * Hides the AboutDialog it was given when its button fires; the dialog becomes invisible but is
 * not disposed.
 */
package calypso;

import java.awt.event.ActionListener;

class AboutDialogHideListener implements ActionListener {
    private final AboutDialog owner;

    AboutDialogHideListener(AboutDialog dialog) {
        this.owner = dialog;
    }

    public void actionPerformed(java.awt.event.ActionEvent evt) {
        this.owner.setVisible(false);
    }
}
