package calypso.Network.Dialogs;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class SortClickAdapter extends MouseAdapter
{
    private final SortableTableView owner;

    SortClickAdapter(SortableTableView view)
    {
        owner = view;
    }

    public void mouseClicked(MouseEvent e)
    {
        int nViewColumn = owner.table.getColumnModel().getColumnIndexAtX(e.getX());
        int nColumn = owner.table.convertColumnIndexToModel(nViewColumn);
        //Remove notifications that aren't single clicks or that occurred
        //on columns not currently visible
        if ((nColumn != -1) && e.getClickCount() == 1)
        {
            //Invoke the sort, since an item in the header was clicked
            SortableTableView.sortByColumnOf(owner, nColumn);
        }
    }
}
