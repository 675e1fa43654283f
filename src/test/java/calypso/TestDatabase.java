package calypso;

import java.lang.reflect.Field;
import java.sql.DriverManager;
import java.util.Arrays;
import java.util.Vector;

/**
 * The one test helper for the database. SqlConnection's own open() names its driver and URL by
 * hidden (blank) strings, a wall, so a connection to an in-memory HSQLDB is handed in past it.
 * Hidden queries can't return rows, so a test that needs rows gives them here: every query then
 * answers a copy of those rows (or is refused, with failQueries), and each write is recorded (or
 * refused, with failWrites).
 */
public class TestDatabase extends SqlConnection {
    private static int count;
    private final Vector rows;
    public Vector written = new Vector();
    public boolean failWrites;
    public boolean failQueries;

    /** A connection whose every query answers the given rows. */
    public TestDatabase(Vector rows) throws DatabaseException {
        this.rows = rows;
    }

    /** The program's own SqlConnection over a fresh in-memory database. */
    public static SqlConnection memory() throws Exception {
        Class.forName("org.hsqldb.jdbcDriver");
        SqlConnection connection = new SqlConnection() {
            public void open() {
            }
        };
        Field field = SqlConnection.class.getDeclaredField("connection");
        field.setAccessible(true);
        field.set(connection, DriverManager.getConnection("jdbc:hsqldb:mem:test" + (count++), "sa", ""));
        connection.setAutoCommit(true);
        return connection;
    }

    public static Vector row(Object... values) {
        return new Vector(Arrays.asList(values));
    }

    public void open() {
    }

    public Vector queryRows(String query, Vector cols) throws DatabaseException {
        if (failQueries)
            throw new DatabaseException("query refused");
        Vector answer = new Vector();
        for (int i = 0; i < rows.size(); i++)
            answer.add(rows.get(i) instanceof Vector ? ((Vector) rows.get(i)).clone() : rows.get(i));
        return answer;
    }

    public Vector queryWithParams(String query, Object[] params, Vector cols) throws DatabaseException {
        return queryRows(query, cols);
    }

    public boolean executeStatement(String query, Object[] params) throws DatabaseException {
        return write(params == null ? (Object) query : row(params));
    }

    public boolean updateRecords(String query) throws DatabaseException {
        return write(query);
    }

    public boolean executeUpdate(String query) throws DatabaseException {
        return write(query);
    }

    public boolean insertRows(Vector queries) throws DatabaseException {
        return write(queries);
    }

    private boolean write(Object what) throws DatabaseException {
        if (failWrites)
            throw new DatabaseException("write refused");
        written.add(what);
        return true;
    }

    public void setAutoCommit(boolean autoCommit) {
    }

    public void commit() {
    }

    public void rollbackTransaction() {
    }
}
