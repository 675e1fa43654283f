/*
 * Sends a press to the static PlaybackPanel.triggerDialog with the panel this listener was made
 * for, ignoring the event.
 */
package calypso.tools.multimedia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionButtonListener implements ActionListener {
    private PlaybackPanel owner;

    ActionButtonListener(PlaybackPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        PlaybackPanel.triggerDialog(owner);
    }
}
