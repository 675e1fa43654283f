package calypso;

/**
 * <p>Title: Calypso: PropertiesDialog.java</p>
 * <p>Description: The settings dialog opened from the menu; its contents are not known.</p>
 */
public class PropertiesDialog extends SimpleDialog {

    public PropertiesDialog(MainFrame frame, SqlConnection connection, boolean modal) {
        super(frame, modal);
    }
}
