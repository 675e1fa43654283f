/*
 * A DoubleClickPanel whose chosen step deletes the selected record through a new RecordStore and
 * keeps the outcome in modified.
 */
package calypso;

/**
 * <p>Title: Calypso: RecordListDialog.java</p>
 * <p>Description: Picks a record and removes it (RecordStore.delete); modified tells if it was.</p>
 */
public class RecordListDialog extends DoubleClickPanel {

    /**
     * Holds the return value of the latest delete that completed without throwing; false until one
     * does.
     */
    boolean modified = false;

    public RecordListDialog(MainFrame frame, SqlConnection connection, boolean modal) {
        super(frame, connection, modal);
    }

    protected void addListeners() {
        input.addKeyListener(new KeyHandler(this));
        list.addMouseListener(new DoubleClickPanelListener(this));
        list.addKeyListener(new InputEnterKeyAdapter(this));
        okButton.addActionListener(new RecordListDialogSubmitListener(this));
        cancelButton.addActionListener(new RecordListDialogCancelListener(this));
    }

    protected void chosen() {
        try {
            modified = new RecordStore(connection, getSelectedCode()).delete();
        } catch (Exception e) {
            System.err.println(e);
        }
    }
}
