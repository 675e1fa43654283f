package calypso;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class EditDialogWindowListener extends WindowAdapter {

    private final EditDialog p;

    EditDialogWindowListener(EditDialog dialog) {
        this.p = dialog;
    }

    // need to focus on text field
    // and scroll to top
    public void windowOpened(WindowEvent we) {
        p.textField.requestFocus();
        if (p.textField.getText().trim().length() > 0) {
            p.textField.setCaretPosition(0);
        }
    }
}
