package calypso;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.table.TableColumnModel;

class ColumnSortClickListener extends MouseAdapter {

    private final InfoDialog id;

    ColumnSortClickListener(InfoDialog dialog) {
        this.id = dialog;
    }

    public void mouseClicked(MouseEvent e) {
        TableColumnModel colModel = id.table.getColumnModel();
        int viewColumn = colModel.getColumnIndexAtX(e.getX());
        int column = id.table.convertColumnIndexToModel(viewColumn);
        if (column != -1 && e.getClickCount() == 1) {
            InfoDialog.columnClicked(id, column);
        }
    }
}
