/*
 * Hides the playback dialog with setVisible(false) rather than disposing of it, so the same dialog
 * can be shown again.
 */
package calypso.tools.multimedia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseButtonListener implements ActionListener {
    private PlaybackDialog owner;

    CloseButtonListener(PlaybackDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        owner.setVisible(false);
    }
}
