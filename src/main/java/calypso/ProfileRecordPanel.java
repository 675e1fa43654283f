package calypso;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * <p>Title: Calypso: ProfileRecordPanel.java</p>
 * <p>Description: The content panel of a profile record: its name and label,
 * and the latest text the network reported for it.</p>
 */
public class ProfileRecordPanel extends BasePanel {
    JLabel labelField = new JLabel();
    JTextField textField = new JTextField();

    public ProfileRecordPanel(PanelHost host) {
        super(host);
        setLayout(new BorderLayout());
        setBackground(Color.white);
        textField.setEditable(false);
        add(labelField, BorderLayout.NORTH);
        add(textField, BorderLayout.CENTER);
    }

    public void setCaption(String name) {
        labelField.setText(name);
        textField.setText("");
    }

    public void setHost(PanelHost host) {
    }

    public void setValue(Object value) {
    }
}
