/*
 * Any action event it gets calls the static SelectionPanel.flagChanged with its panel, just as
 * SecondCheckListener does.
 */
package calypso.tools.multimedia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FirstCheckListener implements ActionListener {
    private SelectionPanel owner;

    FirstCheckListener(SelectionPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        SelectionPanel.flagChanged(owner);
    }
}
