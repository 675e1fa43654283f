/*
 * Shows one check box, set from the service's enabled state, with OK and Cancel buttons. Both
 * buttons hide the dialog, and only OK applies the box's state to the ServerRequestManager.
 * Turning the service on sets its enabled flag and starts its timer. Turning it off pauses the
 * timer and clears the flag.
 */
package calypso.Network.Dialogs;

import calypso.MainFrame;
import calypso.SqlConnection;
import calypso.Network.ServerRequestManager;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * Switches the polling of the network service on or off.
 */
public class ToggleDialog extends JDialog implements ActionListener
{
    private final ServerRequestManager service;
    JCheckBox enabledBox = new JCheckBox(Messages.getText(704));
    JButton okButton = new JButton(UIManager.getString("OptionPane.okButtonText"));
    JButton cancelButton = new JButton(UIManager.getString("OptionPane.cancelButtonText"));

    public ToggleDialog(ServerRequestManager service, MainFrame frame, SqlConnection connection, boolean modal)
    {
        super(frame, modal);
        this.service = service;
        // The box starts from the service's current state, so pressing OK without touching it
        // applies that same state again.
        enabledBox.setSelected(service.getEnabled());
        enabledBox.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        getContentPane().add(enabledBox, BorderLayout.CENTER);
        JPanel buttons = new JPanel();
        buttons.add(okButton);
        buttons.add(cancelButton);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        pack();
        setLocationRelativeTo(frame);
    }

    public void actionPerformed(ActionEvent e)
    {
        // Cancel reaches only the hide below, leaving the service as it was.
        if (e.getSource() == okButton)
        {
            apply();
        }
        setVisible(false);
    }

    /**
     * Starts or pauses the service as the check box says.
     */
    void apply()
    {
        // Enabling sets the flag before the timer starts. Disabling pauses the timer before the
        // flag is cleared, so the timer runs only while the flag is true.
        if (enabledBox.isSelected())
        {
            service.setEnabled(true);
            service.startTimer();
        }
        else
        {
            service.pauseTimer();
            service.setEnabled(false);
        }
    }
}
