/*
 * Shows and edits the description of a named item, with its rows in a table. The constructor runs
 * a three-column query for the name. The first row's first cell becomes the description and the
 * remaining rows fill the table. Header clicks reach columnClicked, and saveDescription writes the
 * name and text and records the result in confirmed.
 */
package calypso;

import java.awt.BorderLayout;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import calypso.Network.ServerRequestManager;

/**
 * <p>Title: Calypso: InfoDialog.java</p>
 * <p>Description: Shows a remote file's description (editable, saved on OK) and its rows in a
 * table sorted by a clicked column. confirmed tells if the description was saved.</p>
 */
public class InfoDialog extends JDialog {

    boolean confirmed = false;
    JTextField textField = new JTextField(30);
    JTable table;
    private final SqlConnection connection;
    private final String name;
    /**
     * The value -1 means the rows are not yet sorted, so the first click on any column sorts
     * instead of reversing.
     */
    private int sortColumn = -1;

    public InfoDialog(MainFrame frame, SqlConnection connection, boolean modal, String name,
            ServerRequestManager service) {
        super(frame, modal);
        this.connection = connection;
        this.name = name;
        Vector columns = new Vector(3);
        for (int i = 0; i < 3; i++)
            columns.add("");
        // Stays empty when the query throws, so the table is still built, with no rows.
        Vector rows = new Vector(0);
        try {
            rows = connection.queryRows("" + name, columns);
            // Removing the first row keeps it out of the table; on an empty result remove(0)
            // throws, and the catch leaves the text blank.
            textField.setText(((Vector) rows.remove(0)).get(0).toString().trim());
        } catch (Exception e) {
            System.err.println(e);
        }
        table = new JTable(new DefaultTableModel(rows, columns));
        table.getTableHeader().addMouseListener(new ColumnSortClickListener(this));
        JPanel buttons = new JPanel();
        buttons.add(EditDialog.button(new GuardedHideListener(this)));
        buttons.add(EditDialog.button(new HideDialogListener(this)));
        addWindowListener(new InfoDialogWindowListener(this));
        getContentPane().add(textField, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(frame);
    }

    /** Sorts the rows by the column, ascending; a second click on it reverses the order. */
    static void columnClicked(InfoDialog d, final int column) {
        DefaultTableModel model = (DefaultTableModel) d.table.getModel();
        Vector rows = model.getDataVector();
        // A second click on the same column reverses the current order instead of sorting again,
        // and sortColumn stays as it is.
        if (column == d.sortColumn) {
            Collections.reverse(rows);
        } else {
            // Cells compare as text, ignoring case, so "10" sorts before "9".
            Collections.sort(rows, new Comparator() {
                public int compare(Object a, Object b) {
                    return String.valueOf(((Vector) a).get(column))
                            .compareToIgnoreCase(String.valueOf(((Vector) b).get(column)));
                }
            });
            d.sortColumn = column;
        }
        model.fireTableDataChanged();
    }

    /** Saves a non-empty description; true if it was saved. */
    static boolean saveDescription(InfoDialog d) {
        String text = d.textField.getText().trim();
        // A blank description returns false without running a statement and leaves confirmed
        // unchanged.
        if (text.length() == 0)
            return false;
        try {
            d.confirmed = d.connection.executeStatement("", new Object[] {d.name, text});
        } catch (Exception e) {
            System.err.println(e);
        }
        return d.confirmed;
    }
}
