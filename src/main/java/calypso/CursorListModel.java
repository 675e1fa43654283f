/*
 * Lists one branch's entries in a single-column model. load fetches rows through the owner,
 * treated as a ServerConnection. For branch 0 or 1 each row becomes a cursor opened on the row's
 * second value; any other branch keeps the row itself. getCell then shows the cursor's name or the
 * row's first value.
 */
package calypso;

import calypso.proxies.QueryCursor;
import calypso.proxies.RowCursor;

import java.util.Vector;

/**
 * <p>Title: Calypso: CursorListModel.java</p>
 * <p>Description: The list of a plain branch, with the rows the tree builds
 * for it: the profiles (QueryCursor), the rows (RowCursor) and the accounts
 * (the account vectors, first value the name).</p>
 */
public class CursorListModel
extends DataModel
{
    private int branch;

    public CursorListModel(ModelContext owner, int branch)  {
        super(owner);
        this.branch = branch;
        // Branch 0 takes message 10 for the header, branch 1 takes 14, and any other branch takes
        // 16.
        columns[0] =  Messages.text(branch == 0 ? 10 : branch == 1 ? 14 : 16);
    }

    protected void initColumns() {
        columns = new String[1];
    }

    protected Object getItem(int row) {
        // A row at or past the end gives null, which getCell turns into an empty string.
        if (row < items.size()) {
            return items.get(row);
        }
        return null;
    }

    protected Object getCell(int row, int col) {
        Object item = getItem(row);
        // The cell text depends on the item's type; an item of any other type, or none, shows as
        // "".
        if (item instanceof QueryCursor) {
            return ((QueryCursor)item).getName();
        } else if (item instanceof RowCursor) {
            return ((RowCursor)item).getName();
        } else if (item instanceof Vector) {
            return ((Vector)item).get(0);
        }
        return "";
    }

    public void load() {
        try {
            Vector v;
            if (branch == 0) {
                v = new QueryCursor((ServerConnection)owner).fetchRecords();
            } else if (branch == 1) {
                v = new RowCursor((ServerConnection)owner).fetchRecords();
            } else {
                v = new RowCursor((ServerConnection)owner).fetchRows();
            }
            // items is replaced only after the fetch returns, so a failed fetch leaves the old
            // list in place.
            items = new Vector(0);
            for (int i = 0; i < v.size(); i++) {
                Vector row = (Vector)v.get(i);
                if (branch == 0) {
                    // The second value of each row is parsed as the cursor's number, and next is
                    // called once before the cursor is kept.
                    QueryCursor profile = new QueryCursor((ServerConnection)owner, Integer.parseInt((String)row.get(1)));
                    profile.next();
                    items.add(profile);
                } else if (branch == 1) {
                    RowCursor subtype = new RowCursor((ServerConnection)owner, Integer.parseInt((String)row.get(1)));
                    subtype.next();
                    items.add(subtype);
                } else {
                    // Rows from other branches are kept whole; getCell shows their first value.
                    items.add(row);
                }
            }
            notifyDataChanged();
        } catch (Exception e) {
            // A failed fetch or parse is printed to standard error, and no change notice is sent.
            System.err.println(e.toString());
        }
    }

    public int indexOf(Object item) {
        return items.indexOf(item);
    }
}
