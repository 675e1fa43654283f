/*
 * A dialog with a password field and a confirmation field for the setting record given by code;
 * the execute button calls changePassword, and the cancel listener hides the dialog.
 * changePassword reads the password, lets PasswordDialog.confirmPassword check it against the
 * confirmation, writes code and the password through executeStatement, and hides the dialog only
 * when that returns true.
 */
package calypso;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.Arrays;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

import calypso.Network.ServerRequestManager;

/**
 * <p>Title: Calypso: PasswordChangeDialog.java</p>
 * <p>Description: Sets the password of a setting record, once it is confirmed.</p>
 */
public class PasswordChangeDialog extends JDialog {

    private final SqlConnection connection;
    private final int code;
    final JPasswordField passwordField = new JPasswordField(15);
    final JPasswordField confirmField = new JPasswordField(15);
    final JPanel panel = new JPanel(new GridLayout(0, 1));

    public PasswordChangeDialog(MainFrame frame, SqlConnection connection, boolean modal, int code,
            ServerRequestManager service) {
        super(frame, modal);
        this.connection = connection;
        this.code = code;
        panel.add(passwordField);
        panel.add(confirmField);
        JPanel buttons = new JPanel();
        buttons.add(EditDialog.button(new ExecuteListener(this)));
        buttons.add(EditDialog.button(new PasswordChangeDialogCancelListener(this)));
        getContentPane().add(panel, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(frame);
    }

    /** Stores the password if it is confirmed (PasswordDialog's check), then hides the dialog. */
    void changePassword() {
        // This is its own copy of the field's characters, kept so it can be zeroed at the end; the
        // arrays passed to confirmPassword come from separate getPassword calls.
        char[] password = passwordField.getPassword();
        if (PasswordDialog.confirmPassword(passwordField.getPassword(), confirmField.getPassword(), panel)) {
            try {
                if (connection.executeStatement("", new Object[] {Integer.valueOf(code), new String(password)}))
                    setVisible(false);
            } catch (Exception e) {
                System.err.println(e);
            }
        }
        // This runs on every path, including when confirmation fails or the statement throws.
        Arrays.fill(password, (char) 0);
    }

    void onCancel(ActionEvent e) {
        setVisible(false);
    }
}
