package calypso;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * <p>Title: Calypso: WindowCloseListener.java</p>
 * <p>Description: Asks the main window to exit when its close box is used.</p>
 */
class WindowCloseListener extends WindowAdapter {
    private final CommandListener window;

    WindowCloseListener(CommandListener window) {
        this.window = window;
    }

    public void windowClosing(WindowEvent e) {
        window.onExitClicked(null);
    }
}
