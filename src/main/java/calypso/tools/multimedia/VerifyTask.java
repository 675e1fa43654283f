package calypso.tools.multimedia;

import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * Ends a SelectionPanel's task off the event thread once its changes are
 * written: the panel commits them and tells its dialog. The entries handed
 * over are the units the change concerns; they are not contacted here.
 */
class VerifyTask implements Runnable {
    private SelectionPanel panel;
    private int mode;
    private Vector results = new Vector(0);

    VerifyTask(SelectionPanel panel, int mode) {
        this.panel = panel;
        this.mode = mode;
    }

    void setResults(Vector results) {
        this.results = results;
    }

    public void run() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                panel.finish(true, mode);
            }
        });
    }
}
