package calypso;

/**
 * <p>Title: Calypso: RecordListDialog.java</p>
 * <p>Description: Picks a record and removes it (hidden statement); modified tells if it was.</p>
 */
public class RecordListDialog extends DoubleClickPanel {

    boolean modified = false;

    public RecordListDialog(MainFrame frame, SqlConnection connection, boolean modal) {
        super(frame, connection, modal);
    }

    protected void chosen() {
        try {
            modified = connection.executeStatement("", new Object[] {result});
        } catch (Exception e) {
            System.err.println(e);
        }
    }
}
