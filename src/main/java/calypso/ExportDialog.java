package calypso;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * <p>Title: Calypso: ExportDialog.java</p>
 * <p>Description: Writes rows to the file named in its field, one row a line.</p>
 */
public class ExportDialog extends JDialog {

    final JTextField fileField = new JTextField(30);
    private final Vector rows;

    public ExportDialog(Frame owner, Vector rows) {
        super(owner, true);
        this.rows = rows;
        JPanel buttons = new JPanel();
        buttons.add(EditDialog.button(new GuardedHideListener3(this)));
        buttons.add(EditDialog.button(new HideListener3(this)));
        getContentPane().add(fileField, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(owner);
    }

    /** Writes the rows to the named file; false (after telling why) if there is none or it fails. */
    static boolean validateInput(ExportDialog d) {
        String name = d.fileField.getText().trim();
        if (name.length() == 0)
            return false;
        FileWriter writer = null;
        try {
            writer = new FileWriter(name);
            for (int i = 0; i < d.rows.size(); i++)
                writer.write(d.rows.get(i) + System.getProperty("line.separator"));
            return true;
        } catch (IOException e) {
            JOptionPane.showMessageDialog(d, e.getMessage(), d.getTitle(), JOptionPane.ERROR_MESSAGE);
            return false;
        } finally {
            try {
                if (writer != null)
                    writer.close();
            } catch (IOException e) {
                System.err.println(e);
            }
        }
    }
}
