package zenmebex;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {

    @Test
    public void startsWithItsDefaultFilesAndCratesAndStopsCleanly() throws Exception {
        StandInServer server = new StandInServer();
        String out = server.run("join Steve", "tick 40");

        for (String file : new String[] {"config.yml", "messages/core.properties", "crates/crate.yml", "location.yml"}) {
            assertTrue(file, server.data(file).isFile());
        }
        assertTrue(out, out.contains("[server] Enabled zenmebex"));
        assertTrue(out, out.contains("Found Crate: common"));
        assertTrue(out, out.contains("Found Crate: mystery"));
        assertTrue(out, out.contains("[server] Disabled zenmebex"));
        // The output merges stderr, so any stack trace fails the test.
        assertFalse(out, out.contains("Exception"));
    }
}
