package calypso.Utilities;

import java.util.List;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.TableRowSorter;

/** A table whose rows may be sorted by the keys it is given; null keys leave it unsorted. */
public class SortableTable extends JTable {

    public SortableTable(Vector rows, Vector headers) {
        super(rows, headers);
    }

    public void setSortKeys(Vector keys) {
        if (keys == null) {
            setRowSorter(null);
        } else {
            TableRowSorter sorter = new TableRowSorter(getModel());
            sorter.setSortKeys((List) keys);
            setRowSorter(sorter);
        }
    }
}
