package calypso.Network.Dialogs;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class FocusBorderCellRenderer extends DefaultTableCellRenderer
{
    private final SortableTableView owner;

    public FocusBorderCellRenderer(SortableTableView view)
    {
        owner = view;
    }

    /**
     * Renders the cell without a focus border when it is selected or focused.
     * @param table the table being rendered
     * @param value the cell value
     * @param isSelected whether the cell is selected
     * @param hasFocus whether the cell has focus
     * @param nRow the row index
     * @param nCol the column index
     * @return  the rendering component
     */
    public Component getTableCellRendererComponent(
        JTable table,
        Object value,
        boolean isSelected,
        boolean hasFocus,
        int nRow,
        int nCol)
    {
        Component comp =
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, nRow, nCol);
        if (hasFocus || isSelected)
        {
            ((JLabel) comp).setBorder(noFocusBorder);
        }
        return comp;
    }
}
