/*
 * A picker dialog built on DoubleClickPanel that wires the inherited input field, list and buttons
 * to their handlers: the double-click listener and the OK action both go through
 * DoubleClickPanel.submit, and cancel goes to ResetAndHideAction.
 */
package calypso;

/**
 * <p>Title: Calypso: OptionPickerDialog.java</p>
 * <p>Description: Picks an option to edit next (getSelectedCode).</p>
 */
public class OptionPickerDialog extends DoubleClickPanel {

    public OptionPickerDialog(MainFrame frame, SqlConnection connection, boolean modal) {
        super(frame, connection, modal);
    }

    protected void addListeners() {
        input.addKeyListener(new KeyHandler(this));
        list.addMouseListener(new OptionPickerDialogDoubleClickListener(this));
        list.addKeyListener(new InputEnterKeyAdapter(this));
        okButton.addActionListener(new OptionPickerDialogSubmitAction(this));
        cancelButton.addActionListener(new ResetAndHideAction(this));
    }
}
