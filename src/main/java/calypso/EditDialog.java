package calypso;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;

import calypso.Network.ServerRequestManager;

/**
 * <p>Title: Calypso: EditDialog.java</p>
 * <p>Description: Edits the text of a profile (OK), removes the profile (second action) or
 * reloads its stored text (third action). edited and removed tell what was done.</p>
 */
public class EditDialog extends JDialog {

    boolean edited = false;
    boolean removed = false;
    JTextField textField = new JTextField(30);
    private final SqlConnection connection;
    private final String name;

    public EditDialog(MainFrame frame, SqlConnection connection, boolean modal, String name,
            ServerRequestManager service) {
        super(frame, modal);
        this.connection = connection;
        this.name = name;
        reloadText(this);
        JPanel buttons = new JPanel();
        buttons.add(button(new EditDialogGuardedHideListener(this)));
        buttons.add(button(new HideListener(this)));
        buttons.add(button(new ProfileRemoveListener(this)));
        buttons.add(button(new ProfileReloadListener(this)));
        addWindowListener(new EditDialogWindowListener(this));
        getContentPane().add(textField, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(frame);
    }

    static JButton button(java.awt.event.ActionListener listener) {
        JButton button = new JButton();
        button.addActionListener(listener);
        return button;
    }

    /** Saves a non-empty text; true if it was saved. */
    static boolean saveText(EditDialog d) {
        String text = d.textField.getText().trim();
        if (text.length() == 0)
            return false;
        try {
            d.edited = d.connection.executeStatement("", new Object[] {d.name, text});
        } catch (Exception e) {
            System.err.println(e);
        }
        return d.edited;
    }

    /** Removes the profile and hides the dialog. */
    static void removeProfile(EditDialog d) {
        try {
            d.removed = d.connection.executeStatement("", new Object[] {d.name});
        } catch (Exception e) {
            System.err.println(e);
        }
        if (d.removed)
            d.setVisible(false);
    }

    /** Shows the stored text again. */
    static void reloadText(EditDialog d) {
        Vector columns = new Vector(1);
        columns.add("");
        try {
            d.textField.setText(((Vector) d.connection.queryRows("" + d.name, columns).get(0)).get(0).toString().trim());
        } catch (Exception e) {
            System.err.println(e);
        }
    }
}
