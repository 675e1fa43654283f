package calypso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * Starts the program as the README does (java calypso.Calypso, in an empty working directory, with the
 * display of the environment) and checks where the start stops today: Calypso.main sends its error
 * output to a file under a blank name, which the JDK refuses (FileNotFoundException), and main ends
 * with exit code 1 before the splash.
 */
public class CalypsoStartTest {

    @Test(timeout = 30000)
    public void startStopsAtTheBlankErrorLogName() throws Exception {
        File dir = Files.createTempDirectory("calypso-start").toFile();
        File out = new File(dir, "out.txt");
        ProcessBuilder builder = new ProcessBuilder(
                new File(System.getProperty("java.home"), "bin/java").getPath(),
                "--add-exports", "java.base/com.sun.crypto.provider=ALL-UNNAMED",
                "-cp", System.getProperty("java.class.path"), "calypso.Calypso");
        builder.directory(dir);
        builder.redirectErrorStream(true);
        builder.redirectOutput(out);
        Process process = builder.start();
        boolean ended = process.waitFor(20, TimeUnit.SECONDS);
        if (!ended)
            process.destroyForcibly();
        String output = new String(Files.readAllBytes(out.toPath()));
        assertTrue("the start did not end: " + output, ended);
        assertEquals(output, 1, process.exitValue());
        assertTrue(output, output.contains("SEVERE:  (No such file or directory)"));
    }
}
