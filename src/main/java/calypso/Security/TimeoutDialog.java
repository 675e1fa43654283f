/*
 * A modal dialog that shows AppConfig.checkInterval as whole minutes in a text field. applyTimeout
 * parses the field and stores the minutes times 60000 through AppConfig.setCheckInterval. The
 * field's Enter action, the OK and Cancel buttons and the window-open event each get a listener
 * built with this dialog.
 */
package calypso.Security;

import calypso.MainFrame;
import calypso.Network.ServerRequestManager;
import calypso.SqlConnection;
import calypso.Configuration.AppConfig;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;

/**
 * Sets the inactivity time, in minutes, after which the session is locked
 * (AppConfig.checkInterval, read by InactivityWatchdog; 0 turns it off).
 */
public class TimeoutDialog extends JDialog {
    JTextField minutesField = new JTextField(5);
    JButton okButton = new JButton(UIManager.getString("OptionPane.okButtonText"));
    JButton cancelButton = new JButton(UIManager.getString("OptionPane.cancelButtonText"));

    public TimeoutDialog(ServerRequestManager manager, MainFrame owner, SqlConnection connection) {
        super(owner, true);
        // Integer division drops any part minute, so an interval of 90000 ms shows as 1.
        minutesField.setText("" + AppConfig.checkInterval / 60000);
        JPanel buttonPanel = new JPanel();
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);
        getContentPane().add(minutesField, BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        minutesField.addActionListener(new NoOpActionListener(this));
        okButton.addActionListener(new HideDialogActionListener(this));
        cancelButton.addActionListener(new CloseDialogActionListener(this));
        addWindowListener(new SetupWindowFocusAdapter(this));
        pack();
        setLocationRelativeTo(owner);
    }

    /** Stores the minutes typed as the inactivity time; other text is ignored. */
    void applyTimeout() {
        try {
            // The text is trimmed first, so " 5 " gives 5 minutes, stored as 300000 ms.
            long minutes = Long.parseLong(minutesField.getText().trim());
            // A negative number is ignored and the field keeps the text as typed. 0 is stored as
            // 0.
            if (minutes >= 0)
                new AppConfig().setCheckInterval(minutes * 60000);
        } catch (NumberFormatException e) {
            // Only text that is not a number puts the current stored value back in the field.
            minutesField.setText("" + AppConfig.checkInterval / 60000);
        }
    }
}
