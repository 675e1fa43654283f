package calypso.Network.Dialogs;

import calypso.DatabaseException;
import calypso.SqlConnection;

import java.util.Vector;

/** Test double for the database: every query answers the rows given; statements are recorded. */
class FakeConnection extends SqlConnection
{
    Vector rows;
    Vector statements = new Vector();

    FakeConnection(Vector rows) throws DatabaseException
    {
        this.rows = rows;
    }

    public void open()
    {
    }

    public Vector queryRows(String query, Vector cols)
    {
        return new Vector(rows);
    }

    public boolean executeStatement(String query, Object[] params)
    {
        statements.add(params[0]);
        return true;
    }

    static Vector row(Object... values)
    {
        return new Vector(java.util.Arrays.asList(values));
    }
}
