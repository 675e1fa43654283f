/*
 * A DoubleClickPanel for picking a session. Its confirmed flag starts false and is set by
 * chosen(). addListeners attaches key handlers to the input field and the list, and double-click,
 * OK and Cancel listeners that submit or clear the choice.
 */
package calypso;

/**
 * <p>Title: Calypso: SelectionWindow.java</p>
 * <p>Description: Picks a session; confirmed once one is chosen (getSelectedCode).</p>
 */
public class SelectionWindow extends DoubleClickPanel {

    boolean confirmed = false;

    public SelectionWindow(MainFrame frame, SqlConnection connection, boolean modal) {
        super(frame, connection, modal);
    }

    protected void addListeners() {
        input.addKeyListener(new KeyHandler(this));
        list.addMouseListener(new SelectionWindowDoubleClickListener(this));
        list.addKeyListener(new InputEnterKeyAdapter(this));
        okButton.addActionListener(new SelectionWindowSubmitListener(this));
        cancelButton.addActionListener(new SelectionWindowCancelListener(this));
    }

    /**
     * The cancel listener resets only result, so it does not clear this flag.
     */
    protected void chosen() {
        confirmed = true;
    }
}
