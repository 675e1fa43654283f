package calypso.Network.Dialogs;

import javax.swing.JTable;

class ReadOnlyTable extends JTable
{
    private final SortableTableView owner;

    ReadOnlyTable(SortableTableView view)
    {
        owner = view;
    }

    /**
     * The cells in this table cannot be edited, so return false from this method.
     * 
     * @param nRow The row to edit.
     * @param nColumn The column to edit.
     * 
     * @return  False, irrespective of row and column.
     *
     */
    public boolean isCellEditable(int nRow, int nColumn)
    {
        return false;
    }
}
