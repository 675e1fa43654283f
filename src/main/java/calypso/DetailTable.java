package calypso;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

import calypso.Utilities.table.ColumnHeader;

/**
 * <p>Title: Calypso: DetailTable.java</p>
 * <p>Description: The lower table of a content panel, whose header groups its
 * columns under a common title.</p>
 */
public class DetailTable extends javax.swing.JTable {

    public DetailTable(BasePanel panel, DefaultTableModel model) {
        super(model);
    }

    protected JTableHeader createDefaultTableHeader() {
        return new ColumnHeader(columnModel);
    }
}
