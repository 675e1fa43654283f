package calypso;

/**
 * <p>Title: Calypso: DeleteDialog.java</p>
 * <p>Description: Picks a group and deletes it (hidden statement); deleted tells if it was.</p>
 */
public class DeleteDialog extends DoubleClickPanel {

    boolean deleted = false;

    public DeleteDialog(MainFrame frame, SqlConnection connection, boolean modal) {
        super(frame, connection, modal);
    }

    protected void chosen() {
        try {
            deleted = connection.executeStatement("", new Object[] {result});
        } catch (Exception e) {
            System.err.println(e);
        }
    }
}
