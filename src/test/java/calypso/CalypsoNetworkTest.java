/*
 * Tests drive Calypso's private network methods by reflection against a TestUnit whose replies
 * come from the shared Properties table. Tests change entries in that table to shape the replies
 * and restore them afterwards. One Calypso instance serves the whole class, and before each test
 * its kept socket is closed and cleared. The cases cover status and access queries, record,
 * metadata and session fetches, parameterised writes, and failures from a locked unit, unknown
 * serials and a closed port.
 */
package calypso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Properties;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import calypso.Network.Protocol.BasePacket;
import calypso.Network.Protocol.SerialRecordResponse;

/**
 * The pieces of Calypso's startup check that talk to a unit, run against the stand-in on 127.0.0.1.
 * runStartupCheck itself reaches them only with a parsed server list, which the blank separators of
 * AppConfig.parseServerList never give; the Calypso object is made without its constructor (which
 * opens the database and the windows).
 */
public class CalypsoNetworkTest {
    private static TestUnit unit;
    private static Properties state = new Properties();
    private static Calypso calypso;

    @BeforeClass
    public static void startUnit() throws Exception {
        // Serial 42 is the known unit, with status 1, access allowed and not locked; entry E has
        // 13 records, two value:name metadata pairs and two id:status sessions.
        state.setProperty("serial", "42");
        state.setProperty("status", "1");
        state.setProperty("allowed", "true");
        state.setProperty("locked", "false");
        state.setProperty("entries", "E:8080:srv");
        state.setProperty("records.E", "r0;r1;r2;r3;r4;r5;r6;r7;r8;r9;r10;r11;r12");
        state.setProperty("meta.E", "v1:n1;v2:n2");
        state.setProperty("sessions.E", "11:0;12:2");
        unit = new TestUnit(state, new File("."));
        calypso = (Calypso) allocate(Calypso.class);
    }

    /** An object of the class, made without its constructor. */
    public static Object allocate(Class type) throws Exception {
        // theUnsafe is a private static field, so it is read through setAccessible;
        // allocateInstance makes an object with default field values and runs no constructor.
        final Field field = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        field.setAccessible(true);
        return field.getType().getMethod("allocateInstance", Class.class).invoke(field.get(null), type);
    }

    public static int freePort() throws Exception {
        // Port 0 lets the system pick a free port; after the close the port is only likely, not
        // certain, to stay free until it is used.
        final ServerSocket socket = new ServerSocket(0);
        final int port = socket.getLocalPort();
        socket.close();
        return port;
    }

    @AfterClass
    public static void stopUnit() throws Exception {
        unit.stop();
    }

    /** Each check starts without the connection a previous one kept open (as runStartupCheck's finally leaves it). */
    @Before
    public void dropKeptConnection() throws Exception {
        final Field connecting = Calypso.class.getDeclaredField("connecting");
        final Field socket = Calypso.class.getDeclaredField("socket");
        connecting.setAccessible(true);
        socket.setAccessible(true);
        // Resetting both fields makes the next call open its own connection instead of reusing one
        // left from an earlier test.
        connecting.set(calypso, false);
        if (socket.get(calypso) != null) ((java.net.Socket) socket.get(calypso)).close();
        socket.set(calypso, null);
    }

    private static Object call(String name, Object... args) throws Exception {
        for (Method method : Calypso.class.getDeclaredMethods()) {
            // Takes the first declared method with that name and argument count; same-arity
            // overloads are not told apart, and exceptions thrown inside arrive wrapped in
            // InvocationTargetException.
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                method.setAccessible(true);
                return method.invoke(calypso, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    @Test
    public void statusAccessRecordsMetadataAndSessionsComeFromTheUnit() throws Exception {
        // Serial 42 matches the table's serial, so the configured status 1 comes back.
        assertEquals(1, call("queryStatus", "127.0.0.1", 42L));
        assertEquals(true, call("checkAccess", "127.0.0.1", 42L));
        assertEquals(true, call("checkStatus", "127.0.0.1", 42L));

        final Vector records = (Vector) call("fetchRecords", "E", "127.0.0.1", 42L);
        // 13 records come back in order (r9 at index 9), and the test expects indexes 10 to 12 as
        // empty strings; entry F with 12 configured records yields 12.
        assertEquals(13, records.size());
        assertEquals("r9", records.get(9));
        assertEquals(Arrays.asList("", "", ""), records.subList(10, 13));
        state.setProperty("records.F", "r0;r1;r2;r3;r4;r5;r6;r7;r8;r9;r10;r11");
        assertEquals(12, ((Vector) call("fetchRecords", "F", "127.0.0.1", 42L)).size());

        final Vector meta = (Vector) call("fetchMeta", "E", "127.0.0.1", 42L);
        // The pair "v2:n2" comes back split as [v2, n2] at index 1.
        assertEquals(Arrays.asList("v2", "n2"), meta.get(1));

        final Vector sessions = (Vector) call("fetchList", "E", 42L, "127.0.0.1");
        // Each "id:status" session becomes a pair of a Long id and an Integer status, for example
        // "12:2" to [12, 2].
        assertEquals(Arrays.asList(Arrays.asList(11L, 0), Arrays.asList(12L, 2)), sessions);
    }

    /** The unit's record, records and metadata reach the database as values of the statements, not in their text. */
    @Test
    public void theUnitsValuesReachTheDatabaseAsParameters() throws Exception {
        final Vector asked = new Vector();
        final TestDatabase db = new TestDatabase(new Vector()) {
            public Vector queryRows(String query, Vector cols) {
                asked.add(query);
                return new Vector();
            }

            public Vector queryWithParams(String query, Object[] params, Vector cols) {
                // The parameters are recorded before queryRows records the text, so each statement
                // appears as a parameter row followed by its query.
                asked.add(row(params));
                return queryRows(query, cols);
            }
        };
        // With the record "a;b;c;d;e", applyUpdate is expected to pass the fields joined by ", ",
        // the serial 42 and the last field "e" as parameters.
        state.setProperty("record", "a;b;c;d;e");
        final byte[] reply = (byte[]) call("sendRequest", 0, new BasePacket(42L).toBytes(), 60000, "127.0.0.1");
        assertEquals(true, call("applyUpdate", new SerialRecordResponse(reply), db));
        assertEquals(Arrays.asList(TestDatabase.row("a, b, c, d, e", 42L, "e"), ""), asked);

        call("sendReport", "E", 7, "127.0.0.1", 42L, db);
        // Entries 2 to 4 of written: session 7 with r0 to r9 joined (the last three blank), then
        // one row per metadata pair in name, value order.
        assertEquals(Arrays.asList(TestDatabase.row(7, "r0, r1, r2, r3, r4, r5, r6, r7, r8, r9, , , "),
                TestDatabase.row(7, "n1", "v1"), TestDatabase.row(7, "n2", "v2")), db.written.subList(2, 5));
    }

    @Test
    public void aLockedUnknownOrSilentUnitFailsTheCheck() throws Exception {
        state.setProperty("locked", "true");
        try {
            assertEquals(false, call("checkAccess", "127.0.0.1", 42L));
        } finally {
            // Restored in finally, so later checks meet an unlocked unit again.
            state.setProperty("locked", "false");
        }
        // An unknown serial gives -1; an unknown entry X gives no records and a null session list.
        assertEquals(-1, call("queryStatus", "127.0.0.1", 43L));
        assertEquals(new Vector(0), call("fetchRecords", "X", "127.0.0.1", 42L));
        assertEquals(null, call("fetchList", "X", 42L, "127.0.0.1"));

        // The kept socket must be dropped, or the calls below could reuse it instead of trying the
        // new port.
        dropKeptConnection();
        // Points the remote port at a closed port so the unit cannot be reached, then returns it
        // to the unit's real port.
        System.setProperty("calypso.remote.port", "" + freePort());
        try {
            assertEquals(-1, call("queryStatus", "127.0.0.1", 42L));
            assertFalse((Boolean) call("checkAccess", "127.0.0.1", 42L));
        } finally {
            System.setProperty("calypso.remote.port", "" + unit.unit.getPort());
        }
    }
}
