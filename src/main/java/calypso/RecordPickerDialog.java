/*
 * A DoubleClickPanel that passes frame, connection and modal flag to its parent and only overrides
 * addListeners.
 */
package calypso;

/**
 * <p>Title: Calypso: RecordPickerDialog.java</p>
 * <p>Description: Picks a record whose session window opens next (getResult).</p>
 */
public class RecordPickerDialog extends DoubleClickPanel {

    public RecordPickerDialog(MainFrame frame, SqlConnection connection, boolean modal) {
        super(frame, connection, modal);
    }

    /**
     * Attaches one listener per control; a double click on the list submits the panel through
     * RecordPickerDialogDoubleClickListener.
     */
    protected void addListeners() {
        input.addKeyListener(new KeyHandler(this));
        list.addMouseListener(new RecordPickerDialogDoubleClickListener(this));
        list.addKeyListener(new InputEnterKeyAdapter(this));
        okButton.addActionListener(new ReleaseListener(this));
        cancelButton.addActionListener(new ClearAndHideListener(this));
    }
}
