package calypso;

/**
 * <p>Title: Calypso: PromptDialog.java</p>
 * <p>Description: Picks a session whose list window opens next (getSelectedCode).</p>
 */
public class PromptDialog extends DoubleClickPanel {

    public PromptDialog(MainFrame frame, SqlConnection connection, boolean modal) {
        super(frame, connection, modal);
    }
}
