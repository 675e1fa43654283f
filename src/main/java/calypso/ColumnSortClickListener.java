/*
 * Maps a click on dialog.table's header to a model column, by way of its x position and the
 * view-to-model conversion, and on a single click over a real column passes that index to
 * InfoDialog.columnClicked.
 */
package calypso;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.table.TableColumnModel;

class ColumnSortClickListener extends MouseAdapter {

    private final InfoDialog dialog;

    ColumnSortClickListener(InfoDialog dialog) {
        this.dialog = dialog;
    }

    public void mouseClicked(MouseEvent e) {
        TableColumnModel colModel = dialog.table.getColumnModel();
        int viewColumn = colModel.getColumnIndexAtX(e.getX());
        int column = dialog.table.convertColumnIndexToModel(viewColumn);
        // -1 means the pointer was beyond the last column; requiring a count of one stops a double
        // click from notifying twice.
        if (column != -1 && e.getClickCount() == 1) {
            InfoDialog.columnClicked(dialog, column);
        }
    }
}
