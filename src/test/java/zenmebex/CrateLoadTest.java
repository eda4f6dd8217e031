/*
 * Loads a crates file that has two crates and two faulty reward lines, and checks that both crates
 * are found, that each bad line is reported while the valid reward still opens, and that a key
 * whose lore does not match is refused.
 */
package zenmebex;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CrateLoadTest {

    @Test
    public void cratesLoadFromCratesFileWithBadLinesReportedAndTheirKeysKnown() throws Exception {
        // The vote crate's rewards have an unknown material, a non-numeric chance and one valid
        // EMERALD line. The other crate is a MYSTERY crate that only defines its held item.
        StandInServer server = new StandInServer()
                .write("crates/crate.yml", "vote:\n  type: KEY\n  animation: NONE\n  displayName: '&bVote Crate'\n"
                        + "  key:\n    item: PAPER\n    name: '&bVote Key'\n    lore:\n    - '&7For voting'\n"
                        + "  reward:\n    rewards:\n    - '[item] NOSUCHTHING 1 [chance] 10'\n"
                        + "    - '[item] DIAMOND 1 [chance] lots'\n    - '[item] EMERALD 2 [chance] 90'\n"
                        + "other:\n  type: MYSTERY\n  item:\n    item: ENDER_CHEST\n")
                .write("location.yml", "vote:\n- world=world,x=1.0,y=64.0,z=1.0\n");
        // Steve's paper matches the vote key's name and lore, so his click opens the crate. Alex's
        // paper has the same name but different lore, so his click gets the "needs one of these
        // crates" message.
        String out = server.run("join Steve", "block 1 64 1 CHEST", "give Steve PAPER 1 &bVote_Key &7For_voting",
                "click Steve right 1 64 1", "join Alex", "give Alex PAPER 1 &bVote_Key &7Other", "click Alex right 1 64 1");

        assertTrue(out, out.contains("[zenmebex] Found Crate: vote"));
        assertTrue(out, out.contains("[zenmebex] Found Crate: other"));
        assertTrue(out, out.contains("[zenmebex] An error has occurred: Parsing (NOSUCHTHING 1)"));
        assertTrue(out, out.contains("[zenmebex] The defined chance is not a number: lots"));
        assertTrue(out, out.contains("[zenmebex] Steve received [item] "));
        assertTrue(out, out.contains("[Alex] This block needs one of these crates: vote"));
    }
}
