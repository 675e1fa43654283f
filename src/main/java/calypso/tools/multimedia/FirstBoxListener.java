/*
 * Any action event it gets calls markDirty on its OptionsPanel; SecondBoxListener does exactly the
 * same.
 */
package calypso.tools.multimedia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FirstBoxListener implements ActionListener {
    private OptionsPanel owner;

    FirstBoxListener(OptionsPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        owner.markDirty();
    }
}
