/*
 * A help press goes to the static PlaybackDialog.showHelp with the dialog this listener belongs
 * to; the event is ignored.
 */
package calypso.tools.multimedia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HelpButtonListener implements ActionListener {
    private PlaybackDialog owner;

    HelpButtonListener(PlaybackDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        PlaybackDialog.showHelp(owner);
    }
}
