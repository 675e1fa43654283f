package calypso;

/**
 * <p>Title: Calypso: SetupDialog.java</p>
 * <p>Description: The settings dialog opened from the menu; its contents are not known.</p>
 */
public class SetupDialog extends SimpleDialog {

    public SetupDialog(MainFrame frame, SqlConnection connection, boolean modal) {
        super(frame, modal);
    }
}
