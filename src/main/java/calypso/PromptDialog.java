package calypso;

/**
 * <p>Title: Calypso: PromptDialog.java</p>
 * <p>Description: Picks a session whose list window opens next (getSelectedCode).</p>
 */
public class PromptDialog extends DoubleClickPanel {

    public PromptDialog(MainFrame frame, SqlConnection connection, boolean modal) {
        super(frame, connection, modal);
    }

    protected void addListeners() {
        input.addKeyListener(new KeyHandler(this));
        list.addMouseListener(new PromptDialogDoubleClickListener(this));
        list.addKeyListener(new PromptDialogEnterKeyListener(this));
        okButton.addActionListener(new ReleaseListener(this));
        cancelButton.addActionListener(new ClearAndHideListener(this));
    }
}
