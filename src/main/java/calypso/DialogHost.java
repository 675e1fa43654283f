package calypso;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ComponentEvent;

import javax.swing.JDialog;

/**
 * A dialog that hosts a panel; it keeps at least its packed size when resized.
 */
public class DialogHost extends JDialog {

    private Dimension minimum = null;

    public DialogHost(Frame owner, String title, boolean modal) {
        super(owner, title, modal);
        addComponentListener(new DialogHostResizeForwarder(this));
    }

    /**
     * Restores the packed size when the dialog is made smaller than it.
     *
     * @param e the resize event
     */
    void handleResize(ComponentEvent e) {
        if (minimum == null) {
            minimum = getPreferredSize();
        }
        int width = Math.max(getWidth(), minimum.width);
        int height = Math.max(getHeight(), minimum.height);
        if (width != getWidth() || height != getHeight()) {
            setSize(width, height);
        }
    }

    /**
     * Closes the hosted panel's dialog.
     *
     * @param host the dialog to close
     */
    static void closePanel(DialogHost host) {
        host.setVisible(false);
        host.dispose();
    }
}
