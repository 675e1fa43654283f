/*
 * Lists the main frame's column values for a single choice and, on OK, has the frame look up and
 * check the chosen entry, showing the outcome in a label. The list fills when the window first
 * opens. The check runs on the event thread, so the dialog is unresponsive until lookupAndCheck
 * returns. Cancel only hides the dialog.
 */
package calypso.Network.Dialogs;

import calypso.MainFrame;
import calypso.SqlConnection;
import calypso.Network.ServerRequestManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;

/**
 * Lists the main window's entries and checks the chosen one over the network.
 */
public class SelectDialog extends JDialog implements ActionListener
{
    private final MainFrame frame;
    DefaultListModel entryModel = new DefaultListModel();
    JList entryList = new JList(entryModel);
    /**
     * Starts as a single space so the label keeps its height before the first result is shown.
     */
    JLabel resultLabel = new JLabel(" ");
    JButton checkButton = new JButton(UIManager.getString("OptionPane.okButtonText"));
    JButton closeButton = new JButton(UIManager.getString("OptionPane.cancelButtonText"));

    public SelectDialog(ServerRequestManager service, MainFrame frame, SqlConnection connection, boolean modal)
    {
        super(frame, modal);
        this.frame = frame;
        // Single selection makes getSelectedValue name exactly the one entry to check.
        entryList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        JScrollPane scroll = new JScrollPane(entryList);
        scroll.setPreferredSize(new Dimension(250, 200));
        getContentPane().add(scroll, BorderLayout.CENTER);
        JPanel south = new JPanel(new BorderLayout());
        south.add(resultLabel, BorderLayout.NORTH);
        JPanel buttons = new JPanel();
        buttons.add(checkButton);
        buttons.add(closeButton);
        south.add(buttons, BorderLayout.SOUTH);
        getContentPane().add(south, BorderLayout.SOUTH);
        checkButton.addActionListener(this);
        closeButton.addActionListener(this);
        // windowOpened fires only on first display, and loadEntries appends without clearing, so
        // the list is filled once per dialog.
        addWindowListener(new WindowAdapter()
        {
            public void windowOpened(WindowEvent e)
            {
                loadEntries();
            }
        });
        pack();
        setLocationRelativeTo(frame);
    }

    /**
     * Lists the main window's entries.
     */
    void loadEntries()
    {
        Vector entries = frame.getColumnValues();
        for (int i = 0; i < entries.size(); i++)
        {
            entryModel.addElement(entries.get(i));
        }
    }

    public void actionPerformed(ActionEvent e)
    {
        if (e.getSource() == closeButton)
        {
            setVisible(false);
        }
        else if (entryList.getSelectedValue() != null)
        {
            check(entryList.getSelectedValue().toString());
        }
    }

    /**
     * Checks the entry through the main window and shows the outcome.
     *
     * @param name the chosen entry
     */
    void check(String name)
    {
        boolean ok = false;
        // A RuntimeException from the frame is printed and reported as a failed check, since ok
        // stays false.
        try
        {
            ok = frame.lookupAndCheck(name);
        }
        catch (RuntimeException e)
        {
            System.err.println(e.toString());
        }
        // Text 708 marks a passed check and 709 a failed one; after an exception, for example, the
        // label reads the name followed by the 709 text.
        resultLabel.setText(name + ": " + Messages.getText(ok ? 708 : 709));
    }
}
