/*
 * A dialog with two buttons, each given an action built with this dialog and placed in the content
 * pane's centre. The constructor packs the dialog and centres it on its owner. closeDialog
 * disposes the dialog, releasing its window resources, which hiding does not do.
 */
package calypso;

import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * <p>Title: Calypso: SimpleDialog.java</p>
 * <p>Description: A dialog with only a hide and a close button.</p>
 */
public class SimpleDialog extends JDialog {

    public SimpleDialog(Frame owner, boolean modal) {
        super(owner, modal);
        JButton hideButton = new JButton();
        hideButton.addActionListener(new SimpleHideAction(this));
        JButton closeButton = new JButton();
        closeButton.addActionListener(new SimpleCloseAction(this));
        JPanel buttons = new JPanel();
        buttons.add(hideButton);
        buttons.add(closeButton);
        getContentPane().add(buttons);
        pack();
        setLocationRelativeTo(owner);
    }

    static void closeDialog(SimpleDialog d) {
        d.dispose();
    }
}
