package calypso;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JTextField;

/**
 * <p>Title: Calypso: MainWindow.java</p>
 * <p>Description: The type of the main window: the frame that the security
 * monitor locks and checks, holding the database connection, and the owner of
 * three check box gated fields with their Confirm, Reset, Hide and Save As
 * buttons.</p>
 */
public abstract class MainWindow extends JFrame {
    public SqlConnection connection;
    Component parent = this;
    JFileChooser fileChooser = new JFileChooser();
    JCheckBox firstCheck = new JCheckBox();
    JCheckBox secondCheck = new JCheckBox();
    JCheckBox thirdCheck = new JCheckBox();
    JTextField firstField = new JTextField();
    JTextField secondField = new JTextField();
    JTextField thirdField = new JTextField();
    JButton confirmButton = new JButton();
    JButton resetButton = new JButton();
    JButton hideButton = new JButton();
    JButton saveAsButton = new JButton();
    Vector confirmed = new Vector(0);

    public MainWindow() {
        firstCheck.addActionListener(new FirstFieldToggleListener(this));
        secondCheck.addActionListener(new SecondFieldToggleListener(this));
        thirdCheck.addActionListener(new ThirdFieldToggleListener(this));
        confirmButton.addActionListener(new ConfirmListener(this));
        resetButton.addActionListener(new ResetListener(this));
        hideButton.addActionListener(new MainWindowHideListener(this));
        saveAsButton.addActionListener(new SaveAsAction(this));
        reset(this);
    }

    /** Acts upon a failed integrity check of the installation. */
    public abstract void handleFailedCheck();

    /** Returns the entries of the server list. */
    public abstract Vector getEntries();

    /** Takes the text of each checked field as confirmed. */
    static void onConfirmed(MainWindow window) {
        window.confirmed = new Vector(0);
        JCheckBox[] checks = {window.firstCheck, window.secondCheck, window.thirdCheck};
        JTextField[] fields = {window.firstField, window.secondField, window.thirdField};
        for (int i = 0; i < checks.length; i++) {
            if (checks[i].isSelected())
                window.confirmed.add(fields[i].getText());
        }
    }

    /** Clears the three boxes and their fields. */
    static void reset(MainWindow window) {
        JCheckBox[] checks = {window.firstCheck, window.secondCheck, window.thirdCheck};
        JTextField[] fields = {window.firstField, window.secondField, window.thirdField};
        for (int i = 0; i < checks.length; i++) {
            checks[i].setSelected(false);
            fields[i].setText("");
            fields[i].setEnabled(false);
            fields[i].setEditable(false);
        }
    }
}
