package calypso;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Properties;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import stubs.remote.RemoteUnit;

/** LoginTask's exchanges with the account's unit (the stand-in on 127.0.0.1). */
public class LoginTaskTest {
    private static RemoteUnit unit;
    private static final Properties state = new Properties();

    /** Records what the task reports to its window. */
    static class Window extends TransferWindow {
        int result = -1;
        Vector info;

        Window() {
            super(null, null, false, "1", null);
        }

        void setResult(int result) {
            this.result = result;
        }

        void setVersionInfo(Vector info) {
            this.info = info;
        }
    }

    /** An account record whose queries give one row: the unit's host first, the account id (55) at 6. */
    static SyncTask account() throws Exception {
        final Vector row = new Vector(Arrays.asList("127.0.0.1", "0", "0", "0", "h", "d", "55", "false", "false", "false"));
        final RecordSink sink = (RecordSink) Proxy.newProxyInstance(RecordSink.class.getClassLoader(),
                new Class[] {RecordSink.class}, (proxy, method, args) ->
                method.getReturnType() == Vector.class ? new Vector(Arrays.asList(row))
                        : method.getReturnType() == boolean.class ? Boolean.TRUE : null);
        final SyncTask task = new SyncTask(sink, "1");
        task.load();
        return task;
    }

    static Window run(LoginTask task, Window window) {
        task.run();
        window.dispose();
        return window;
    }

    @BeforeClass
    public static void startUnit() throws Exception {
        state.setProperty("version", "12");
        state.setProperty("status", "3");
        unit = new RemoteUnit(0, state, new File("."));
        unit.start();
        System.setProperty("calypso.remote.port", "" + unit.getPort());
    }

    @AfterClass
    public static void stopUnit() throws Exception {
        System.clearProperty("calypso.remote.port");
        unit.close();
    }

    @Test
    public void theVersionExchangeGivesTheResultAndWhenStoppedTheStatus() throws Exception {
        Window window = new Window();
        assertEquals(0, run(new LoginTask(window, account()), window).result);

        window = new Window();
        final LoginTask stopped = new LoginTask(window, account());
        stopped.stop();
        assertEquals(Arrays.asList("12", "3"), run(stopped, window).info);

        state.setProperty("version", "16");
        window = new Window();
        assertEquals(2, run(new LoginTask(window, account()), window).result);
        state.setProperty("version", "12");
    }

    @Test
    public void theUpdateExchangeSetsTheVersionsOnTheUnitOrFails() throws Exception {
        Window window = new Window();
        LoginTask task = new LoginTask(window, account());
        task.setVersions(14, 5);
        assertEquals(0, run(task, window).result);
        assertEquals("14", state.getProperty("version"));
        assertEquals("5", state.getProperty("client"));
        state.setProperty("version", "12");

        final RemoteUnit silent = new RemoteUnit(0, state, new File("."));
        System.setProperty("calypso.remote.port", "" + silent.getPort());
        silent.close();
        try {
            window = new Window();
            assertEquals(1, run(new LoginTask(window, account()), window).result);
        } finally {
            System.setProperty("calypso.remote.port", "" + unit.getPort());
        }
    }
}
