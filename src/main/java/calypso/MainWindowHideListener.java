/*
 * Hides the main window when its Hide button is pressed, without disposing of it.
 */
package calypso;

import java.awt.event.ActionListener;

class MainWindowHideListener implements ActionListener {
    private final MainWindow owner;

    MainWindowHideListener(MainWindow window) {
        this.owner = window;
    }

    public void actionPerformed(java.awt.event.ActionEvent e) {
        this.owner.setVisible(false);
    }
}
