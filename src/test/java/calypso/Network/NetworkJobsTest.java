/*
 * Starts one TestUnit for the whole class, seeded with a serial, a record, two user rows and a
 * four-byte file named 77 in a temporary directory. It then drives Checker, Fetcher and
 * UpgradeInstaller against that unit on 127.0.0.1. Both tests share the unit and the directory, so
 * the installer test finds the 77 file from class setup and writes its own files beside it. The
 * unit is stopped once, after all tests have run.
 */
package calypso.Network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Properties;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import calypso.TestUnit;
import calypso.Network.Protocol.UserListRequest;

/** The network jobs of calypso.Network against the stand-in unit on 127.0.0.1. */
public class NetworkJobsTest {
    private static TestUnit unit;
    private static File dir;

    @BeforeClass
    public static void startUnit() throws Exception {
        // This directory is handed to the unit and is reused later by the installer test for its
        // archive, copy and moved files.
        dir = Files.createTempDirectory("unit").toFile();
        Files.write(new File(dir, "77").toPath(), new byte[] {1, 2, 3, 4});
        final Properties state = new Properties();
        state.setProperty("serial", "42");
        state.setProperty("record", "a;b;c;d;e");
        // Two rows, split by semicolons, each with colon-separated fields; the first test expects
        // the first row back typed as Integer, String, Integer, String, Long.
        state.setProperty("users", "1:ann:0:x:1000;2:bob:1:y:2000");
        unit = new TestUnit(state, dir);
    }

    @AfterClass
    public static void stopUnit() throws Exception {
        unit.stop();
    }

    @Test
    public void checkerFetchesTheSignInRowsAndFetcherTheRecord() {
        final UserListRequest rows = (UserListRequest) new Checker(42L, "127.0.0.1").fetchResponse();
        assertEquals(Arrays.asList(1, "ann", 0, "x", 1000L), rows.getRows().get(0));
        assertEquals(2, rows.getRows().size());
        // Serial 43 differs from the seeded 42, so the test expects no rows and a null response.
        assertNull(new Checker(43L, "127.0.0.1").fetchResponse());

        assertTrue(new Fetcher(null, null, null).verify("127.0.0.1", 42L));
        assertFalse(new Fetcher(null, null, null).verify("127.0.0.1", 43L));
    }

    @Test
    public void installerChecksAndInstallsPackagesOnTheUnit() throws Exception {
        final File archive = new File(dir, "archive");
        Files.write(archive.toPath(), new byte[] {9, 9});
        final UpgradeInstaller installer = new UpgradeInstaller(null, new Vector(), archive, 0);
        assertTrue(installer.backupFile(archive));
        installer.relocateArchive(dir);
        assertEquals(2, installer.selectStagedFiles(0));
        assertEquals(1, installer.selectStagedFiles(1));

        final File copy = new File(dir, "copy");
        Files.write(copy.toPath(), new byte[] {1, 2, 3, 4});
        // The copy holds the same four bytes as the unit's file 77 and so matches; the two-byte
        // archive does not, and the test expects serial 78 to fail as well.
        assertTrue(installer.verifyPackage(77L, "127.0.0.1", copy));
        assertFalse(installer.verifyPackage(77L, "127.0.0.1", archive));
        assertFalse(installer.verifyPackage(78L, "127.0.0.1", copy));
        // the unit's own serial answers its record, with no file values: a failed check, not an exception
        assertFalse(installer.verifyPackage(42L, "127.0.0.1", copy));
        assertTrue(installer.verifyRemote(77L, "127.0.0.1"));
        assertFalse(installer.verifyRemote(78L, "127.0.0.1"));

        // the unit answers the install request (its messages 120 and 125 are both blank in the text table)
        assertTrue(installer.installPackage(77L, "127.0.0.1", 5L, false));

        assertTrue(installer.moveStagedFile(new File(dir, "moved"), 0));
        assertTrue(new File(dir, "moved").isFile());
        assertTrue(installer.resetWorkDir());
    }
}
