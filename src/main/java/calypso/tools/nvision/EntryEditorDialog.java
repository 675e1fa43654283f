/*
 * Modal dialog that builds one tab for each mode from MODE_PRIMARY through MODE_TERTIARY. Each
 * tab's panel works on the main frame's selected items and the shared connection. Only the OK path
 * writes anything, and both buttons only hide the dialog without disposing it.
 */
package calypso.tools.nvision;

import calypso.MainFrame;
import calypso.SqlConnection;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;

/**
 * Hosts one EntryEditorPanel per mode (primary, secondary, tertiary) for the
 * owner's entries. OK writes the panels that were changed; Cancel drops them.
 */
public class EntryEditorDialog extends JDialog {
    /** Normal path: false. */
    public static boolean skipChecks = false;

    JTabbedPane tabs = new JTabbedPane();
    /**
     * Indexed directly by mode value, so the constructor's loop relies on the modes running from 0
     * to 2.
     */
    EntryEditorPanel[] panels = new EntryEditorPanel[3];
    /**
     * The labels come from the look and feel's option pane strings, so they match the standard
     * dialogs' texts.
     */
    JButton okButton = new JButton(UIManager.getString("OptionPane.okButtonText"));
    JButton cancelButton = new JButton(UIManager.getString("OptionPane.cancelButtonText"));

    public EntryEditorDialog(MainFrame owner, SqlConnection connection) {
        // Passing true makes the dialog modal, so setVisible(true) blocks the caller until a
        // button hides it.
        super(owner, true);
        for (int mode = EntryEditorPanel.MODE_PRIMARY; mode <= EntryEditorPanel.MODE_TERTIARY; mode++) {
            panels[mode] = new EntryEditorPanel(owner.getSelectedItems(), "", "", connection, mode);
            tabs.add(panels[mode], panels[mode].getModeName());
        }
        JPanel buttonPanel = new JPanel();
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);
        getContentPane().add(tabs, BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                for (int i = 0; i < panels.length; i++) {
                    // Panels that report no modification are skipped, so only edited modes call
                    // save.
                    if (panels[i].isModified())
                        panels[i].save();
                }
                setVisible(false);
            }
        });
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
            }
        });
        // Packing first sets the size that setLocationRelativeTo needs to centre the dialog over
        // the owner.
        pack();
        setLocationRelativeTo(owner);
    }
}
