package calypso;

/**
 * <p>Title: Calypso: CustomizeDialog.java</p>
 * <p>Description: The settings dialog opened from the menu; its contents are not known.</p>
 */
public class CustomizeDialog extends SimpleDialog {

    public CustomizeDialog(MainFrame frame, SqlConnection connection, boolean modal) {
        super(frame, modal);
    }
}
