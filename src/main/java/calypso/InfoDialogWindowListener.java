package calypso;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class InfoDialogWindowListener extends WindowAdapter {

    private final InfoDialog p;

    InfoDialogWindowListener(InfoDialog dialog) {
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
