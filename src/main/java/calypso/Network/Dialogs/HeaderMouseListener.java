/*
 * Turns a single click on a DataTableDialog's table header into a sort by the clicked column.
 */
package calypso.Network.Dialogs;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class HeaderMouseListener extends MouseAdapter
{
    private final DataTableDialog owner;

    HeaderMouseListener(DataTableDialog dialog)
    {
        owner = dialog;
    }

    /**
     * Sorts the table by the column whose header was clicked once.
     */
    public void mouseClicked(MouseEvent e)
    {
        // The x position gives a view column, which is mapped to its model column because view and
        // model order can differ; a click past the last column yields -1 and is ignored.
        int nViewColumn = owner.jt_data.getColumnModel().getColumnIndexAtX(e.getX());
        int nColumn = owner.jt_data.convertColumnIndexToModel(nViewColumn);
        if ((nColumn != -1) && e.getClickCount() == 1)
        {
            DataTableDialog.sortColumnOf(owner, nColumn);
        }
    }
}
