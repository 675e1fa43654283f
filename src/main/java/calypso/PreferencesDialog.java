package calypso;

/**
 * <p>Title: Calypso: PreferencesDialog.java</p>
 * <p>Description: The settings dialog opened from the menu; its contents are not known.</p>
 */
public class PreferencesDialog extends SimpleDialog {

    public PreferencesDialog(MainFrame frame, SqlConnection connection, boolean modal) {
        super(frame, modal);
    }
}
