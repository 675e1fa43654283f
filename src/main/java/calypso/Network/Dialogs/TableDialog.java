/*
 * Builds a modal dialog around a SortableTableView of the given rows and headers, with one button
 * that hides the dialog through cancel. A TableFocusAdapter is given the dialog as its window
 * listener.
 */
package calypso.Network.Dialogs;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTable;

/**
 * Shows rows in a sortable table; the table has the focus when the dialog opens.
 */
public class TableDialog extends JDialog implements ActionListener
{
    SortableTableView view;
    JTable table;
    JButton closeButton = new JButton(javax.swing.UIManager.getString("OptionPane.okButtonText"));

    public TableDialog(Frame owner, String title, Vector rows, Vector headers)
    {
        super(owner, title, true);
        // Closing the window does nothing by itself, so hiding goes through cancel or through the
        // window listener added below.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        view = new SortableTableView(rows, headers);
        table = view.table;
        getContentPane().add(view, BorderLayout.CENTER);
        JPanel buttons = new JPanel();
        buttons.add(closeButton);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        closeButton.addActionListener(this);
        addWindowListener(new TableFocusAdapter(this));
        pack();
    }

    /**
     * Only the close button is registered with this listener, so any event here hides the dialog.
     */
    public void actionPerformed(ActionEvent e)
    {
        cancel();
    }

    /**
     * Hides the dialog.
     */
    public void cancel()
    {
        // The dialog is hidden, not disposed, so the same instance and its table can be shown
        // again.
        setVisible(false);
    }
}
