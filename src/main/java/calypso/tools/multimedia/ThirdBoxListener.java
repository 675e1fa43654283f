package calypso.tools.multimedia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Marks the owning options panel dirty on every action event, without reading the event.
 */
class ThirdBoxListener implements ActionListener {
    private OptionsPanel owner;

    ThirdBoxListener(OptionsPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        owner.markDirty();
    }
}
