package calypso.Utilities.table;

import java.util.Vector;

import javax.swing.table.TableColumn;

/** A named group of table columns, shown by a ColumnHeader. */
public class ColumnGroup {
    final String name;
    final Vector columns = new Vector();

    public ColumnGroup(String name) {
        this.name = name;
    }

    public void add(TableColumn column) {
        columns.add(column);
    }
}
