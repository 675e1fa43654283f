package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToolBar;

/**
 * <p>Title: Calypso: ActionHub.java</p>
 * <p>Description: The main window's tool bar: buttons 1-15 (11 is unused)
 * pass their number to the handler. The sources name no images for them, so
 * each shows a blank icon of the given size and its number as tool tip.</p>
 */
public class ActionHub extends JToolBar {
    ActionHandler handler;
    private JButton addButton;

    public ActionHub(ActionHandler handler, int iconWidth, int iconHeight) {
        this.handler = handler;
        ImageIcon blank = new ImageIcon(new BufferedImage(iconWidth, iconHeight, BufferedImage.TYPE_INT_ARGB));
        for (int id = 1; id <= 15; id++) {
            if (id == 11)
                continue;
            JButton button = new JButton(blank);
            button.setToolTipText(String.valueOf(id));
            if (id == 7)
                button.addActionListener(new ToolBarButton7Listener(this));
            else if (id == 8)
                button.addActionListener(new ToolBarButton8Listener(this));
            else if (id == 9)
                button.addActionListener(new ToolBarButton9Listener(this));
            else
                button.addActionListener(forward(id));
            if (id == 3)
                addButton = button;
            add(button);
        }
    }

    private ActionListener forward(final int id) {
        return new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                handler.handleAction(id, e);
            }
        };
    }

    /** Enables or disables the button that adds a row (disabled at 128 rows). */
    public void setButtonsEnabled(boolean enabled) {
        addButton.setEnabled(enabled);
    }
}
