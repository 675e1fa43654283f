package calypso;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class InfoDialogWindowListener extends WindowAdapter {

    private final InfoDialog dialog;

    InfoDialogWindowListener(InfoDialog dialog) {
        this.dialog = dialog;
    }

    // need to focus on text field
    // and scroll to top
    public void windowOpened(WindowEvent we) {
        dialog.textField.requestFocus();
        if (dialog.textField.getText().trim().length() > 0) {
            dialog.textField.setCaretPosition(0);
        }
    }
}
