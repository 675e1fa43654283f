/*
 * A DoubleClickPanel that passes frame, connection and modal flag to its parent and only overrides
 * addListeners.
 */
package calypso;

/**
 * <p>Title: Calypso: RecordViewPickerDialog.java</p>
 * <p>Description: Picks a record to view next (getResult).</p>
 */
public class RecordViewPickerDialog extends DoubleClickPanel {

    public RecordViewPickerDialog(MainFrame frame, SqlConnection connection, boolean modal) {
        super(frame, connection, modal);
    }

    /**
     * Attaches one listener per control; a double click on the list submits the panel through
     * RecordViewPickerDialogDoubleClickListener.
     */
    protected void addListeners() {
        input.addKeyListener(new KeyHandler(this));
        list.addMouseListener(new RecordViewPickerDialogDoubleClickListener(this));
        list.addKeyListener(new InputEnterKeyAdapter(this));
        okButton.addActionListener(new ReleaseListener(this));
        cancelButton.addActionListener(new ClearAndHideListener(this));
    }
}
