package calypso;

import javax.swing.JDialog;
import javax.swing.JTextField;

/**
 * <p>Title: Calypso: ExportDialog.java</p>
 * <p>Description: Asks for the name of the file to write to.</p>
 */
public class ExportDialog extends JDialog {

    final JTextField fileField = new JTextField(30);

    /** True when a file is named. */
    static boolean validateInput(ExportDialog d) {
        return d.fileField.getText().trim().length() > 0;
    }
}
