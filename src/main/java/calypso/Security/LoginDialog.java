package calypso.Security;

import calypso.MainWindow;

import java.awt.BorderLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.UIManager;

/**
 * Unlocks the session. The typed password must pass the keystore check;
 * cancelling leaves the session locked and the main window iconified.
 */
public class LoginDialog extends JDialog {
    SecurityMonitor monitor;

    public JPanel panel = new JPanel(new BorderLayout());
    public JPasswordField passwordField = new JPasswordField(15);
    public JPasswordField confirmField = new JPasswordField(15);
    JButton okButton = new JButton(UIManager.getString("OptionPane.okButtonText"));
    JButton cancelButton = new JButton(UIManager.getString("OptionPane.cancelButtonText"));

    public LoginDialog(MainWindow owner, boolean modal, SecurityMonitor monitor) {
        super(owner, modal);
        this.monitor = monitor;
        JPanel buttonPanel = new JPanel();
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);
        panel.add(passwordField, BorderLayout.CENTER);
        panel.add(buttonPanel, BorderLayout.SOUTH);
        getContentPane().add(panel);
        passwordField.addKeyListener(new EnterKeyAdapter(this));
        okButton.addActionListener(new LoginOkListener(this));
        cancelButton.addActionListener(new LoginCancelListener(this));
        // closing the window must not pass the check
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        pack();
        setLocationRelativeTo(owner);
    }

    /** Unlocks the session when the password passes the keystore check. */
    public void checkPassword() {
        char[] password = passwordField.getPassword();
        passwordField.setText("");
        boolean valid;
        try {
            valid = InputValidator.isNotEmpty(password) && KeystoreVerifier.verifyKeystore(password);
        } catch (Exception e) {
            valid = false;
        }
        Arrays.fill(password, '\0');
        if (valid) {
            monitor.setSuppressed(true);
            setVisible(false);
        } else {
            Toolkit.getDefaultToolkit().beep();
        }
    }

    public void onOkClicked(ActionEvent e) { checkPassword(); }

    /** Leaves the session locked: the monitor iconifies the owner and disposes this dialog. */
    public void onCancelClicked(ActionEvent e) { monitor.closeDialog(this); }
}
