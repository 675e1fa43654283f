/*
 * Abstract table model that shows one loaded record per row of items. The subclass names its
 * columns in initColumns, fills items in load, and supplies each row object and cell through
 * getItem and getCell. getValueAt and getRow pass straight through to those two methods.
 * columnClicked reorders items and fires a full table refresh.
 */
package calypso;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * <p>Title: Calypso: DataModel.java</p>
 * <p>Description: Table model of a tree branch's list: one loaded record per row.</p>
 */
public abstract class DataModel extends AbstractTableModel {

    protected ModelContext owner;
    protected String[] columns;
    /**
     * The loaded rows; getRowCount reports its size, and columnClicked replaces it with a
     * reordered vector.
     */
    protected Vector items = new Vector(0);

    public DataModel(ModelContext owner) {
        this.owner = owner;
        // This runs inside the superclass constructor, so a subclass's own field initializers have
        // not run yet and initColumns must not rely on them.
        initColumns();
    }

    protected abstract void initColumns();

    protected abstract Object getItem(int row);

    protected abstract Object getCell(int row, int col);

    public abstract void load();

    public abstract int indexOf(Object item);

    public int getRowCount() {
        return items.size();
    }

    public int getColumnCount() {
        return columns.length;
    }

    public String getColumnName(int col) {
        return columns[col];
    }

    public Object getValueAt(int row, int col) {
        return getCell(row, col);
    }

    public Object getRow(int row) {
        return getItem(row);
    }

    protected void notifyDataChanged() {
        fireTableDataChanged();
    }

    // Sorts the rows by the text of the clicked column
    public void columnClicked(final int col) {
        // Sorting row indices while items still holds the old order keeps each getCell(index) call
        // reading the unsorted row at that index.
        final Vector rows = new Vector(items);
        Vector order = new Vector(0);
        for (int i = 0; i < rows.size(); i++) {
            order.add(new Integer(i));
        }
        Collections.sort(order, new Comparator() {
            public int compare(Object a, Object b) {
                // Cells compare as text, so "10" sorts before "9", and a null cell counts as
                // "null"; the sort is stable, so equal cells keep their order.
                return String.valueOf(getCell(((Integer) a).intValue(), col))
                        .compareTo(String.valueOf(getCell(((Integer) b).intValue(), col)));
            }
        });
        // items is rebuilt in sorted order before the refresh, so listeners read rows that are
        // already sorted.
        items = new Vector(0);
        for (int i = 0; i < order.size(); i++) {
            items.add(rows.get(((Integer) order.get(i)).intValue()));
        }
        notifyDataChanged();
    }
}
