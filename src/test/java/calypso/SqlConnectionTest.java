/*
 * Exercises SqlConnection through each interface its callers hold it as (RecordSink,
 * ServerConnection, Database) against a fresh in-memory HSQLDB for each test. The Before method
 * creates ITEMS with the single row 1, 'one', so every test starts from that state. The tests
 * cover reading columns by name, binding parameters, commit against rollback, recovery from a
 * failing query, and errors from a driver that refuses every call.
 */
package calypso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.SQLException;

import org.junit.Before;
import org.junit.Test;

/**
 * SqlConnection in the roles its callers hold it in, against an in-memory HSQLDB (TestDatabase.memory).
 */
public class SqlConnectionTest {

    private SqlConnection connection;

    @Before
    public void openMemoryDatabase() throws Exception {
        connection = TestDatabase.memory();
        connection.insertRows(TestDatabase.row("CREATE TABLE ITEMS (ID INTEGER, NAME VARCHAR(20))",
            "INSERT INTO ITEMS VALUES (1, 'one')"));
    }

    @Test
    public void recordSinkRunsStatementsAndReadsColumnsByName() throws Exception {
        RecordSink sink = connection;
        assertTrue(sink.insertRows(TestDatabase.row("INSERT INTO ITEMS VALUES (2, 'two')",
            "DELETE FROM ITEMS WHERE ID = 1")));
        // Each row comes back as text in the order of the column names passed, so NAME, ID gives
        // "two", "2" although the SELECT lists ID first.
        assertEquals(TestDatabase.row(TestDatabase.row("two", "2")),
            sink.queryRows("SELECT ID, NAME FROM ITEMS", TestDatabase.row("NAME", "ID")));
    }

    @Test
    public void recordQueriesAndStatementsTakeTheirValuesAsParameters() throws Exception {
        ServerConnection server = connection;
        // The quote in o'three is bound as a parameter, so it needs no doubling and is read back
        // unchanged.
        assertTrue(server.executeStatement("INSERT INTO ITEMS VALUES (?, ?)", new Object[] {new Integer(3), "o'three"}));
        assertEquals(TestDatabase.row(TestDatabase.row("3", "o'three")), server.queryWithParams(
            "SELECT ID, NAME FROM ITEMS WHERE NAME = ?", new Object[] {"o'three"}, TestDatabase.row("ID", "NAME")));
    }

    @Test
    public void rollbackTransactionUndoesAndCommitKeepsWhatUpdateRecordsChanged() throws Exception {
        Database database = connection;
        connection.setAutoCommit(false);
        database.updateRecords("DELETE FROM ITEMS");
        connection.rollbackTransaction();
        assertEquals(1, database.queryRows("SELECT ID, NAME FROM ITEMS", TestDatabase.row("ID", "NAME")).size());
        database.updateRecords("DELETE FROM ITEMS");
        database.commit();
        // A rollback after commit has nothing left to undo, so the table stays empty.
        connection.rollbackTransaction();
        assertEquals(0, database.queryRows("SELECT ID, NAME FROM ITEMS", TestDatabase.row("ID", "NAME")).size());
    }

    @Test
    public void aFailingQueryThatIsNoConnectionLossGivesNoRowsAndRollsBack() throws Exception {
        connection.setAutoCommit(false);
        connection.updateRecords("DELETE FROM ITEMS");
        // The broken SELECT gives an empty vector rather than an exception. The next assertion
        // shows it also rolled back the uncommitted delete, so the row is back.
        assertEquals(0, connection.queryRows("SELECT FROM NOWHERE", TestDatabase.row("ID", "NAME")).size());
        assertEquals(1, connection.queryRows("SELECT ID, NAME FROM ITEMS", TestDatabase.row("ID", "NAME")).size());
        // a record whose query finds no row reports that it did not load
        assertFalse(new ProfileRecord(connection, "1").load());
    }

    /** A driver's connection that refuses every call with an error that is no connection loss. */
    static class RefusingConnection implements InvocationHandler {
        public Object invoke(Object proxy, Method method, Object[] args) throws SQLException {
            throw new SQLException("refused", "S1000", -1);
        }
    }

    @Test
    public void aRefusedAutoCommitSwitchOrRollbackIsReported() throws Exception {
        // The private connection field is replaced through reflection, so every call SqlConnection
        // makes reaches RefusingConnection.
        Field field = SqlConnection.class.getDeclaredField("connection");
        field.setAccessible(true);
        field.set(connection, Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[] {Connection.class}, new RefusingConnection()));
        try {
            // Each call must turn the driver's SQLException into a DatabaseException rather than
            // swallow it.
            connection.setAutoCommit(false);
            fail("the auto-commit mode was not applied");
        } catch (DatabaseException expected) {
        }
        try {
            connection.rollbackTransaction();
            fail("nothing was rolled back");
        } catch (DatabaseException expected) {
        }
    }
}
