/*
 * A DoubleClickPanel for choosing a setting record. addListeners attaches key listeners to the
 * input field and the list, a listener that submits the choice on a double-click, and listeners on
 * the OK and Cancel buttons.
 */
package calypso;

/**
 * <p>Title: Calypso: RowPickerDialog.java</p>
 * <p>Description: Picks a setting record to edit next (getSelectedCode).</p>
 */
public class RowPickerDialog extends DoubleClickPanel {

    public RowPickerDialog(MainFrame frame, SqlConnection connection, boolean modal) {
        super(frame, connection, modal);
    }

    protected void addListeners() {
        input.addKeyListener(new EnterKeyAdapter(this));
        list.addMouseListener(new RowPickerDialogDoubleClickListener(this));
        list.addKeyListener(new InputEnterKeyAdapter(this));
        okButton.addActionListener(new ReleaseListener(this));
        cancelButton.addActionListener(new ClearAndHideListener(this));
    }
}
