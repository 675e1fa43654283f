/*
 * Handles single clicks on a DataTable header by mapping the x position to a view column and then
 * to a model column, and handing that index to the table's model through columnClicked.
 */
package calypso;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.table.TableColumnModel;

class DataTableHeaderListener extends MouseAdapter {

    private final DataTable t;

    DataTableHeaderListener(DataTable table) {
        this.t = table;
    }

    public void mouseClicked(MouseEvent e) {
        TableColumnModel colModel = t.getColumnModel();
        int viewColumn = colModel.getColumnIndexAtX(e.getX());
        int column = t.convertColumnIndexToModel(viewColumn);
        // -1 means no column lies under the pointer; the cast below requires the table's model to
        // be a DataModel.
        if (column != -1 && e.getClickCount() == 1) {
            ((DataModel) t.getModel()).columnClicked(column);
        }
    }
}// end class DataTableHeaderListener
