package calypso;

/**
 * <p>Title: Calypso: ProfilePickerDialog.java</p>
 * <p>Description: Picks a profile to edit next (getResult).</p>
 */
public class ProfilePickerDialog extends DoubleClickPanel {

    public ProfilePickerDialog(MainFrame frame, SqlConnection connection, boolean modal) {
        super(frame, connection, modal);
    }
}
