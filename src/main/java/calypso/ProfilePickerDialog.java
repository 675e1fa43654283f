/*
 * A DoubleClickPanel that hands frame, connection and modal flag straight to its parent and
 * differs only in the listeners it attaches.
 */
package calypso;

/**
 * <p>Title: Calypso: ProfilePickerDialog.java</p>
 * <p>Description: Picks a profile to edit next (getResult).</p>
 */
public class ProfilePickerDialog extends DoubleClickPanel {

    public ProfilePickerDialog(MainFrame frame, SqlConnection connection, boolean modal) {
        super(frame, connection, modal);
    }

    /**
     * Attaches one listener per control; a double click on the list submits the panel through
     * ProfilePickerDialogDoubleClickListener.
     */
    protected void addListeners() {
        input.addKeyListener(new KeyHandler(this));
        list.addMouseListener(new ProfilePickerDialogDoubleClickListener(this));
        list.addKeyListener(new InputEnterKeyAdapter(this));
        okButton.addActionListener(new ReleaseListener(this));
        cancelButton.addActionListener(new ClearAndHideListener(this));
    }
}
