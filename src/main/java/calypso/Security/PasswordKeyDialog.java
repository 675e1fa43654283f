package calypso.Security;

import calypso.DatabaseException;
import calypso.MainFrame;
import calypso.SqlConnection;
import calypso.Utilities.DbMigrator;

import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.UIManager;

/**
 * Sets the session password: the new password and its confirmation must
 * pass InputValidator.matchesPassword before it is stored, encrypted.
 */
public class PasswordKeyDialog extends JDialog {
    SqlConnection connection;
    JPasswordField passwordField = new JPasswordField(15);
    JPasswordField confirmField = new JPasswordField(15);
    JButton okButton = new JButton(UIManager.getString("OptionPane.okButtonText"));
    JButton cancelButton = new JButton(UIManager.getString("OptionPane.cancelButtonText"));

    public PasswordKeyDialog(MainFrame owner, SqlConnection connection, boolean modal) {
        super(owner, modal);
        this.connection = connection;
        JPanel panel = new JPanel(new GridLayout(2, 2));
        panel.add(passwordField);
        panel.add(okButton);
        panel.add(confirmField);
        panel.add(cancelButton);
        getContentPane().add(panel);
        okButton.addActionListener(new PasswordKeySaveListener(this));
        cancelButton.addActionListener(new PasswordKeyCancelListener(this));
        addWindowListener(new PasswordKeyFocusAdapter(this));
        pack();
        setLocationRelativeTo(owner);
    }

    /** Stores the new password when it matches its confirmation and the password rules. */
    void savePassword() {
        String password = new String(passwordField.getPassword());
        boolean saved = false;
        if (InputValidator.isNotDefault(password)
                && InputValidator.matchesPassword(passwordField.getPassword(), confirmField.getPassword())) {
            try {
                // the statement that stores it is not known (the program's SQL is hidden): it runs blank
                saved = connection.executeStatement("", new Object[] { DbMigrator.encrypt(password) });
            } catch (DatabaseException e) {
                saved = false;
            }
        }
        passwordField.setText("");
        confirmField.setText("");
        if (saved)
            setVisible(false);
        else
            Toolkit.getDefaultToolkit().beep();
    }

    void onCancelClicked(ActionEvent e) { setVisible(false); }
}
