/*
 * Calls the main window's static reset with the owning window on any action event.
 */
package calypso;

import java.awt.event.ActionListener;

class ResetListener implements ActionListener {
    private final MainWindow owner;

    ResetListener(MainWindow window) {
        this.owner = window;
    }

    public void actionPerformed(java.awt.event.ActionEvent e) {
        MainWindow.reset(this.owner);
    }
}
