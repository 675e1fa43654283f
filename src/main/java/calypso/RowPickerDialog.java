package calypso;

/**
 * <p>Title: Calypso: RowPickerDialog.java</p>
 * <p>Description: Picks a setting record to edit next (getSelectedCode).</p>
 */
public class RowPickerDialog extends DoubleClickPanel {

    public RowPickerDialog(MainFrame frame, SqlConnection connection, boolean modal) {
        super(frame, connection, modal);
    }
}
