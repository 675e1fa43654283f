package calypso;

import java.io.File;
import java.util.Properties;

import stubs.remote.RemoteUnit;

/**
 * The one test helper for the stand-in unit: starts it on 127.0.0.1 with the given state and folder
 * and points the program's unit requests at it (calypso.remote.*); stop() undoes both.
 */
public class TestUnit {
    public final Properties state;
    public final RemoteUnit unit;

    public TestUnit(Properties state, File folder) throws Exception {
        this.state = state;
        unit = new RemoteUnit(0, state, folder);
        unit.start();
        System.setProperty("calypso.remote.host", "127.0.0.1");
        System.setProperty("calypso.remote.port", "" + unit.getPort());
    }

    public void stop() throws Exception {
        System.clearProperty("calypso.remote.host");
        System.clearProperty("calypso.remote.port");
        unit.close();
    }
}
