package calypso.Network.Dialogs;

import calypso.DatabaseException;
import calypso.MainFrame;
import calypso.SqlConnection;

import java.util.Vector;

/**
 * Lists the local records of one kind (mode 0, 1 or 2) in a sortable table.
 */
public class RecordDialog extends TableDialog
{
    /** The record query of each mode and the columns it reads. */
    private static final String[] QUERIES = {"", "", ""};
    private static final String[] COLUMNS = {"", "", ""};

    public RecordDialog(MainFrame frame, SqlConnection connection, int mode)
    {
        super(frame, null, new Vector(0), new Vector(0));
        Vector columns = new Vector(COLUMNS.length);
        for (int i = 0; i < COLUMNS.length; i++)
        {
            columns.add(COLUMNS[i]);
        }
        try
        {
            view.setRows(connection.queryRows(QUERIES[mode], columns), columns);
        }
        catch (DatabaseException e)
        {
            System.err.println(e.getMessage());
        }
        setLocationRelativeTo(frame);
    }
}
