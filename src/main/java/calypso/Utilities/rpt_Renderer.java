package calypso.Utilities;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/** The records table's cell renderer: each cell's full text is its tool tip. */
public class rpt_Renderer extends DefaultTableCellRenderer {

    public Component getTableCellRendererComponent(JTable table, Object value, boolean selected,
            boolean focused, int row, int column) {
        super.getTableCellRendererComponent(table, value, selected, focused, row, column);
        setToolTipText(value == null ? null : value.toString());
        return this;
    }
}
