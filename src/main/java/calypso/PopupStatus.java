/*
 * Shows a single opaque label of 200 by 20 pixels in a borderless window. Its text colours come
 * from applyForeground and applyBackground, and hidePopup hides it. A MouseSelectionListener built
 * with this window listens on the label. The static setters write the click and position fields of
 * whichever window is passed to them, so other code in the package can record that state on a
 * given window.
 */
package calypso;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JWindow;

/**
 * A small borderless window that previews the chosen foreground and
 * background colours; a double click on it hides it again.
 */
public class PopupStatus extends JWindow {

    private final JLabel sample = new JLabel(" ", JLabel.CENTER);
    private boolean doubleClicked = false;
    private int startX = 0;
    private int startY = 0;
    private int offsetX = 0;
    private int offsetY = 0;

    public PopupStatus() {
        // JLabel paints no background unless it is opaque, so without this the colour from
        // applyBackground would not show.
        sample.setOpaque(true);
        sample.setPreferredSize(new Dimension(200, 20));
        sample.addMouseListener(new MouseSelectionListener(this));
        getContentPane().add(sample, BorderLayout.CENTER);
        // Sizes the window to fit the label's preferred 200 by 20 size.
        pack();
    }

    void applyForeground(Color color) {
        sample.setForeground(color);
    }

    void applyBackground(Color color) {
        sample.setBackground(color);
    }

    void hidePopup() {
        setVisible(false);
    }

    static void setDoubleClicked(PopupStatus p, boolean value) {
        p.doubleClicked = value;
    }

    static void setStartX(PopupStatus p, int x) {
        p.startX = x;
    }

    static void setStartY(PopupStatus p, int y) {
        p.startY = y;
    }

    static void setOffsetX(PopupStatus p, int x) {
        p.offsetX = x;
    }

    static void setOffsetY(PopupStatus p, int y) {
        p.offsetY = y;
    }
}
