package calypso.tools.multimedia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BrowseButtonListener implements ActionListener {
    private PlaybackDialog owner;

    BrowseButtonListener(PlaybackDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        PlaybackDialog.showHelp(owner);
    }
}
