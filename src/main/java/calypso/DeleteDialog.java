/*
 * Group picker whose choice deletes the group. Submitting takes the row's code as the result, then
 * chosen asks DatabaseUpdater.checkReady and keeps the answer in deleted.
 */
package calypso;

/**
 * <p>Title: Calypso: DeleteDialog.java</p>
 * <p>Description: Picks a group and deletes it (DatabaseUpdater.checkReady); deleted tells if it was.</p>
 */
public class DeleteDialog extends DoubleClickPanel {

    boolean deleted = false;

    public DeleteDialog(MainFrame frame, SqlConnection connection, boolean modal) {
        super(frame, connection, modal);
    }

    /**
     * Same wiring as the base picker, except that OK and Cancel get the delete dialog's own
     * listeners.
     */
    protected void addListeners() {
        input.addKeyListener(new KeyHandler(this));
        list.addMouseListener(new DoubleClickPanelListener(this));
        list.addKeyListener(new InputEnterKeyAdapter(this));
        okButton.addActionListener(new DeleteDialogSubmitListener(this));
        cancelButton.addActionListener(new DeleteDialogCancelListener(this));
    }

    /**
     * A thrown error is printed and leaves deleted as it was; with no code chosen, getSelectedCode
     * passes 0.
     */
    protected void chosen() {
        try {
            deleted = new DatabaseUpdater(connection, getSelectedCode()).checkReady();
        } catch (Exception e) {
            System.err.println(e);
        }
    }
}
