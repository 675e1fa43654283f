package calypso;

/**
 * <p>Title: Calypso: OptionEditDialog.java</p>
 * <p>Description: Edits the option with the given code.</p>
 */
public class OptionEditDialog extends OptionsDialog {

    public OptionEditDialog(MainFrame frame, SqlConnection connection, boolean modal, int code) {
        super(frame, connection, modal, code);
    }
}
