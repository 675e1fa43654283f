package calypso;

/**
 * <p>Title: Calypso: ConfigurationDialog.java</p>
 * <p>Description: The settings dialog opened from the menu; its contents are not known.</p>
 */
public class ConfigurationDialog extends SimpleDialog {

    public ConfigurationDialog(MainFrame frame, SqlConnection connection, boolean modal) {
        super(frame, modal);
    }
}
