/*
 * Asks for one line of text in a modal dialog and only ever hides itself, so the caller reads
 * inputField after setVisible(true) returns.
 */
package calypso.Network.Dialogs;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Asks for one line of text; the field keeps the text after the dialog is closed.
 */
public class InputDialog extends JDialog implements ActionListener
{
    JTextField inputField = new JTextField(20);
    JButton okButton = new JButton(javax.swing.UIManager.getString("OptionPane.okButtonText"));

    public InputDialog(Frame owner, String title, String prompt)
    {
        super(owner, title, true);
        JPanel panel = new JPanel(new FlowLayout());
        panel.add(new JLabel(prompt));
        panel.add(inputField);
        getContentPane().add(panel, BorderLayout.CENTER);
        JPanel buttons = new JPanel();
        buttons.add(okButton);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        okButton.addActionListener(this);
        // Pressing Enter in the field fires an action event too, so it closes the dialog just as
        // OK does.
        inputField.addActionListener(this);
        addWindowListener(new InputFocusAdapter(this));
        pack();
    }

    public void actionPerformed(ActionEvent e)
    {
        // There is no cancel state or check: every action just hides the dialog, which releases
        // the caller of a modal setVisible(true).
        setVisible(false);
    }
}
