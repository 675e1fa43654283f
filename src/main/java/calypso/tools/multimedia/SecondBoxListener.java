/*
 * Any action event it gets calls markDirty on its OptionsPanel; FirstBoxListener does exactly the
 * same.
 */
package calypso.tools.multimedia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SecondBoxListener implements ActionListener {
    private OptionsPanel owner;

    SecondBoxListener(OptionsPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        owner.markDirty();
    }
}
