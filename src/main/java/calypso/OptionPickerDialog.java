package calypso;

/**
 * <p>Title: Calypso: OptionPickerDialog.java</p>
 * <p>Description: Picks an option to edit next (getSelectedCode).</p>
 */
public class OptionPickerDialog extends DoubleClickPanel {

    public OptionPickerDialog(MainFrame frame, SqlConnection connection, boolean modal) {
        super(frame, connection, modal);
    }
}
