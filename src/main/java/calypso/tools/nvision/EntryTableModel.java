package calypso.tools.nvision;

import javax.swing.table.DefaultTableModel;

/**
 * The entry editor's rows; they are changed through the panel's fields, not in the cells.
 */
class EntryTableModel extends DefaultTableModel {
    public boolean isCellEditable(int row, int column) {
        return false;
    }
}
