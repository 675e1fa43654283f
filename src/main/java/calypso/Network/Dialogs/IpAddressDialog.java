/*
 * Collects a unit's IP address in a modal dialog and writes it to the local database with one
 * parameterised statement. On OK the text is trimmed, checked with isValidAddress, then written.
 * On a bad address or a database error the dialog stays open so the user can correct the entry and
 * retry. Cancel hides the dialog without writing. The default close action is disabled, so closing
 * the window is left to the attached window listener.
 */
package calypso.Network.Dialogs;

import calypso.DatabaseException;
import calypso.MainFrame;
import calypso.SqlConnection;
import calypso.Network.ServerRequestManager;
import calypso.Utilities.AddressDocument;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;

/**
 * Asks for the IP address of a unit and stores it in the local database.
 */
public class IpAddressDialog extends JDialog implements ActionListener
{
    /** The statement that stores an address (the address is its only parameter). */
    private static final String INSERT_ADDRESS = "";

    private final SqlConnection connection;
    /**
     * AddressDocument limits what can be typed; 15 columns fit the longest dotted quad,
     * 255.255.255.255.
     */
    JTextField addressField = new JTextField(new AddressDocument(), "", 15);
    JButton okButton = new JButton(UIManager.getString("OptionPane.okButtonText"));
    JButton cancelButton = new JButton(UIManager.getString("OptionPane.cancelButtonText"));

    public IpAddressDialog(MainFrame frame, ServerRequestManager service, SqlConnection connection)
    {
        super(frame, true);
        this.connection = connection;
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        JPanel panel = new JPanel();
        panel.add(new JLabel(Messages.getText(705)));
        panel.add(addressField);
        getContentPane().add(panel, BorderLayout.CENTER);
        JPanel buttons = new JPanel();
        buttons.add(okButton);
        buttons.add(cancelButton);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        addWindowListener(new ClosingFocusAdapter(this));
        pack();
        setLocationRelativeTo(frame);
    }

    public void actionPerformed(ActionEvent e)
    {
        if (e.getSource() == cancelButton)
        {
            closeDialog(this);
            return;
        }
        String address = addressField.getText().trim();
        if (!isValidAddress(address))
        {
            // The error box shows the rejected text itself, and the field is then selected so the
            // next keystroke replaces it.
            JOptionPane.showMessageDialog(this, address, getTitle(), JOptionPane.ERROR_MESSAGE);
            addressField.selectAll();
            addressField.requestFocus();
            return;
        }
        try
        {
            // The address is the statement's only parameter; the dialog closes only when the write
            // succeeds.
            connection.writeStatement(INSERT_ADDRESS, new Object[] {address});
            closeDialog(this);
        }
        catch (DatabaseException ex)
        {
            JOptionPane.showMessageDialog(this, ex.getMessage(), getTitle(), JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * @param address the text entered (its document admits only digits and dots)
     * @return true for four dot-separated parts, none empty
     */
    static boolean isValidAddress(String address)
    {
        // The -1 limit keeps trailing empty parts: "1.2.3.4." splits into five parts with the last
        // one empty and is rejected, whereas the default split would drop that part and pass four.
        String[] parts = address.split("\\.", -1);
        for (int i = 0; i < parts.length; i++)
        {
            if (parts[i].length() == 0)
            {
                return false;
            }
        }
        return parts.length == 4;
    }

    /**
     * Hides rather than disposes, so the same dialog can be shown again with its field text
     * intact.
     */
    static void closeDialog(IpAddressDialog dialog)
    {
        dialog.setVisible(false);
    }
}
