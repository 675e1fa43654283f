/*
 * Any action event it gets calls the static SelectionPanel.flagChanged with its panel, just as
 * FirstCheckListener does.
 */
package calypso.tools.multimedia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SecondCheckListener implements ActionListener {
    private SelectionPanel owner;

    SecondCheckListener(SelectionPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        SelectionPanel.flagChanged(owner);
    }
}
