package calypso;

import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Assume;
import org.junit.Test;

/**
 * Starts the program as the README does (java calypso.Calypso, in an empty working directory, with the
 * display of the environment) and checks where the start stops today: Calypso.main sends its error
 * output to a file under a blank name, which the JDK refuses (FileNotFoundException), and main ends
 * with exit code 1 before the splash. A second run starts at the step after that wall (new Calypso()):
 * splash, database check with the embedded server, then the main window, which stops at its icon class
 * asked for under a blank name.
 */
public class CalypsoStartTest {

    /** Runs the start from the step after Calypso.main's error log and prints where it stops. */
    public static class AfterErrorLog {
        public static void main(String[] args) {
            try {
                new Calypso();
                System.out.println("STARTED");
            } catch (Throwable e) {
                System.out.println("STOPPED " + e + " at " + e.getStackTrace()[0]);
            }
            System.exit(0);
        }
    }

    private static String run(String main, String... properties) throws Exception {
        File dir = Files.createTempDirectory("calypso-start").toFile();
        File out = new File(dir, "out.txt");
        List<String> command = new ArrayList<String>();
        command.add(new File(System.getProperty("java.home"), "bin/java").getPath());
        command.addAll(Arrays.asList(properties));
        command.addAll(Arrays.asList("--add-exports", "java.base/com.sun.crypto.provider=ALL-UNNAMED",
                "-cp", System.getProperty("java.class.path"), main));
        ProcessBuilder builder = new ProcessBuilder(command);
        builder.directory(dir);
        builder.redirectErrorStream(true);
        builder.redirectOutput(out);
        Process process = builder.start();
        boolean ended = process.waitFor(20, TimeUnit.SECONDS);
        if (!ended)
            process.destroyForcibly();
        String output = new String(Files.readAllBytes(out.toPath()));
        assertTrue("the start did not end: " + output, ended);
        return process.exitValue() + " " + output;
    }

    @Test(timeout = 30000)
    public void startStopsAtTheBlankErrorLogName() throws Exception {
        String result = run("calypso.Calypso");
        assertTrue(result, result.startsWith("1 "));
        assertTrue(result, result.contains("SEVERE:  (No such file or directory)"));
    }

    @Test(timeout = 30000)
    public void startAfterTheErrorLogReachesTheMainWindowsIconClass() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        String result = run(AfterErrorLog.class.getName(), "-Dcalypso.database.port=" + CalypsoNetworkTest.freePort());
        assertTrue(result, result.contains("HSQLDB server 1.8.0 is online"));
        assertTrue(result, result.contains("STOPPED java.lang.NoClassDefFoundError:  at calypso.MainFrame.findClass"));
    }
}
