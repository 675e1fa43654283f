package calypso.Network.Dialogs;

import calypso.MainFrame;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * The startup notice; once the user ticks "don't show again" it is skipped for the rest of the session.
 */
public class StartupDialog extends PanelDialog implements ActionListener
{
    private static boolean skipped = false;
    JCheckBox skipBox;
    JButton okButton;

    public StartupDialog(MainFrame frame, String title, boolean modal)
    {
        super(frame, title, new JPanel(new BorderLayout()), modal);
        JLabel label = new JLabel(title);
        label.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panel.add(label, BorderLayout.CENTER);
        skipBox = new JCheckBox(Messages.getText(710));
        okButton = new JButton(UIManager.getString("OptionPane.okButtonText"));
        JPanel buttons = new JPanel();
        buttons.add(skipBox);
        buttons.add(okButton);
        panel.add(buttons, BorderLayout.SOUTH);
        okButton.addActionListener(this);
        pack();
        setLocationRelativeTo(frame);
    }

    public void actionPerformed(ActionEvent e)
    {
        skipped = skipBox.isSelected();
        setVisible(false);
    }

    /**
     * @return true if the user asked not to see the notice again
     */
    public boolean isSkipped()
    {
        return skipped;
    }
}
