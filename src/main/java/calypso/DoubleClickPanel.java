package calypso;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * <p>Title: Calypso: DoubleClickPanel.java</p>
 * <p>Description: Picks one row of a list (name, code) read from the database: typing filters
 * the names, Enter, a double-click or OK chooses, Cancel leaves the result empty.</p>
 */
public class DoubleClickPanel extends JDialog {

    String result = "";
    protected final SqlConnection connection;
    final JTextField input = new JTextField(20);
    final JList list = new JList(new DefaultListModel());
    final Vector names = new Vector(0);
    final Vector codes = new Vector(0);
    final JButton okButton = new JButton();
    final JButton cancelButton = new JButton();

    public DoubleClickPanel(MainFrame frame, SqlConnection connection, boolean modal) {
        super(frame, modal);
        this.connection = connection;
        SelectionHelper.fill(connection, "", list, names, codes);
        addListeners();
        JPanel buttons = new JPanel();
        buttons.add(okButton);
        buttons.add(cancelButton);
        getContentPane().add(input, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(list), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        updateState(this);
        pack();
        setLocationRelativeTo(frame);
    }

    /** Registers the picker's listeners: typing and Enter in the field, Enter and a double-click in the list, OK and Cancel. */
    protected void addListeners() {
        input.addKeyListener(new KeyHandler(this));
        list.addMouseListener(new DoubleClickPanelListener(this));
        list.addKeyListener(new InputEnterKeyAdapter(this));
        okButton.addActionListener(new ReleaseListener(this));
        cancelButton.addActionListener(new ClearAndHideListener(this));
    }

    /** Called when a row has been chosen, before the dialog is hidden. */
    protected void chosen() {
    }

    /** Filters the names by the typed text; OK is enabled while a name is shown. */
    static void updateState(DoubleClickPanel p) {
        SearchPanel.filter(p.input, p.list, p.names);
        p.okButton.setEnabled(p.list.getModel().getSize() > 0);
    }

    /** Takes the code of the selected row as the result and hides the dialog. */
    static void submit(DoubleClickPanel p) {
        Object value = p.list.getSelectedValue();
        if (value == null)
            return;
        p.result = p.codes.get(p.names.indexOf(value)).toString().trim();
        p.chosen();
        p.setVisible(false);
    }

    public String getResult() {
        return result;
    }

    public int getSelectedCode() {
        return result.length() == 0 ? 0 : Integer.parseInt(result);
    }
}
