package calypso.Network.Dialogs;

import calypso.Utilities.ColumnComparator;

import java.util.Collections;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableModel;

/**
 * A scrolling read-only table whose rows are sorted by the column whose header is clicked.
 */
public class SortableTableView extends JScrollPane
{
    ReadOnlyTable table = new ReadOnlyTable(this);

    public SortableTableView(Vector rows, Vector headers)
    {
        table.setModel(new DefaultTableModel(rows, headers));
        table.setDefaultRenderer(Object.class, new FocusBorderCellRenderer(this));
        table.getTableHeader().setReorderingAllowed(false);
        table.getTableHeader().addMouseListener(new SortClickAdapter(this));
        getViewport().add(table, null);
    }

    /**
     * Replaces the rows and columns shown.
     *
     * @param rows the new rows
     * @param headers the column names
     */
    public void setRows(Vector rows, Vector headers)
    {
        ((DefaultTableModel) table.getModel()).setDataVector(rows, headers);
    }

    /**
     * Sorts the rows of the view by a model column.
     *
     * @param view the view to sort
     * @param column the model column
     */
    static void sortByColumnOf(SortableTableView view, int column)
    {
        Collections.sort(((DefaultTableModel) view.table.getModel()).getDataVector(), new ColumnComparator(column));
        view.table.repaint();
    }
}
