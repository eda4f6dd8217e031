/*
 * Runs scripted servers built from generated crate, location and config files, then checks their
 * printed output. For each animation it checks that exactly one prize is logged, that it arrives
 * before the close, and that it is the item shown at the slot the animation points to. Other tests
 * cover payment when an opening is cut short by close, quit, kick or stop, the
 * close-handling-disabled option, and how AnimationTimeline counts frames. Output is parsed with
 * regular expressions: PRIZE for reward log lines and slot=item pairs for inventory prints.
 */
package zenmebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class AnimationTest {

    /** One crate per animation (name, animation, rewardAnimation), the block of each at x = its index. */
    private static final String[][] CRATES = {{"csgo", "CSGO", ""}, {"scrolling", "SCROLLING", ""},
            {"roulette", "ROULETTE", ""}, {"reverse", "REVERSE_ROULETTE", ""}, {"showcase", "SHOWCASE", ""},
            {"sixline", "SIX_LINE", ""}, {"none", "NONE", ""}, {"rolling", "CSGO", "ROLLING"},
            {"rollrew", "CSGO", "ROLLING_REWARD"}, {"panel", "CSGO", "PANEL"}, {"rewpanel", "CSGO", "REWARD_PANEL"}};
    /**
     * Group 1 is the player and group 2 is the diamond amount. A single digit is enough because
     * the amounts run from 1 to 9.
     */
    private static final Pattern PRIZE = Pattern.compile("\\[zenmebex\\] (\\w+) received \\[item\\] DIAMOND (\\d) ");
    /**
     * The item text searched for in the last roulette frame to find the slot where the marker
     * stopped.
     */
    private static final String MARKER = "STAINED_GLASS_PANE:13x1";

    /** A server with the crates file; nine prizes (DIAMOND 1 to 9) told apart by their amount. */
    private static StandInServer server(String config) throws Exception {
        // Builds the crates file and the locations file as YAML, side by side, so entry i of each
        // describes the same crate.
        StringBuilder crates = new StringBuilder();
        StringBuilder locations = new StringBuilder();
        for (int i = 0; i < CRATES.length; i++) {
            String name = CRATES[i][0];
            // Each crate is a KEY crate with its animation and reward animation, and a
            // tripwire-hook key named after the crate with lore k, which open() later matches.
            crates.append(name).append(":\n  type: KEY\n  animation: ").append(CRATES[i][1])
                    .append("\n  rewardAnimation: '").append(CRATES[i][2]).append("'\n  displayName: ").append(name)
                    .append("\n  key: {item: TRIPWIRE_HOOK, name: ").append(name).append(", lore: [k]}\n  reward:\n    rewards:\n");
            // Nine rewards with chance 10 each, so the amount alone tells which prize was drawn.
            for (int n = 1; n <= 9; n++) crates.append("    - '[item] DIAMOND ").append(n).append(" [chance] 10'\n");
            // Crate i sits at x = i, y 64, z 0, which open() relies on when it places and clicks
            // the block.
            locations.append(name).append(":\n- world=world,x=").append(i).append(".0,y=64.0,z=0.0\n");
        }
        return new StandInServer().write("crates/crate.yml", crates.toString())
                .write("location.yml", locations.toString()).write("config.yml", config);
    }

    private static List<String> open(String player, String crate) {
        // The crate's index is also its x coordinate. A name missing from CRATES runs past the
        // array and throws.
        int x = 0;
        while (!CRATES[x][0].equals(crate)) x++;
        // Joins the player, places a chest at the crate's block, gives a key named after the crate
        // with lore k, then right-clicks the block.
        return new ArrayList<>(Arrays.asList("join " + player, "block " + x + " 64 0 CHEST",
                "give " + player + " TRIPWIRE_HOOK 1 " + crate + " k", "click " + player + " right " + x + " 64 0"));
    }

    /** The amounts of the prizes the player received. */
    private static List<String> prizes(String out, String player) {
        List<String> prizes = new ArrayList<>();
        // Keeps only this player's prize amounts, in output order.
        Matcher m = PRIZE.matcher(out);
        while (m.find()) if (m.group(1).equals(player)) prizes.add(m.group(2));
        return prizes;
    }

    private static String item(String frame, int slot) {
        // The leading space keeps slot 3 from matching inside 13=, so with slot 13 the text
        // 13=DIAMONDx4 gives DIAMONDx4. An absent slot gives an empty string.
        Matcher m = Pattern.compile(" " + slot + "=(\\S+)").matcher(frame);
        return m.find() ? m.group(1) : "";
    }

    /**
     * Opens the crate, prints the inventory after each of 140 ticks, then closes it and ticks on.
     * The one prize is given before the close, after at least minFrames frames, lands in the
     * inventory and is the one shown at the slot (the marker's slot when slot is -1).
     */
    private static String assertShownPrizeGiven(String crate, int slot, int minFrames) throws Exception {
        List<String> lines = open("Steve", crate);
        lines.add("inv Steve");
        // Printing the inventory after every tick gives one frame line per tick for as long as the
        // chest menu is open.
        for (int i = 0; i < 140; i++) lines.addAll(Arrays.asList("tick", "inv Steve"));
        lines.addAll(Arrays.asList("close Steve", "tick 20", "quit Steve"));
        String out = server("").run(lines.toArray(new String[0]));

        List<String> prizes = prizes(out, "Steve");
        // Exactly one prize over the whole run, including after the close and the quit.
        assertEquals(out, 1, prizes.size());
        // The inventory form of the prize, so amount 4 becomes DIAMONDx4.
        String prize = "DIAMONDx" + prizes.get(0);
        List<String> frames = new ArrayList<>();
        int before = -1;
        for (String line : out.split("\n")) {
            // Frames are prints of the crate's chest menu, whose title is the crate name.
            if (line.startsWith("[inv Steve] CHEST \"" + crate + "\"")) frames.add(line);
            // before holds the number of frames printed when the prize was logged, and -1 means
            // not logged yet.
            if (PRIZE.matcher(line).find()) before = frames.size();
            // The player's own inventory holds the prize exactly when it has already been logged,
            // so the item arrives together with the log line.
            if (line.startsWith("[inv Steve] PLAYER")) assertEquals(line.contains(prize), before >= 0);
        }
        // Slot 0 skips the frame checks, for the NONE animation, which opens no menu.
        if (slot == 0) return out;
        // At least minFrames frames came before the prize and at least one after it, so it was
        // given while the menu was still shown.
        assertTrue("prize before the close: " + before, before >= minFrames && before < frames.size());
        String last = frames.get(frames.size() - 1);
        // A negative slot means the slot where the marker sits in the last frame.
        if (slot < 0) {
            Matcher m = Pattern.compile(" (\\d+)=" + MARKER).matcher(last);
            assertTrue(last, m.find());
            slot = Integer.parseInt(m.group(1));
        }
        // Walks back from the last frame to the latest frame that shows a diamond at the slot, and
        // that diamond must be the prize.
        for (int i = frames.size() - 1; i >= 0; i--) {
            if (item(frames.get(i), slot).startsWith("DIAMOND")) {
                assertEquals(prize, item(frames.get(i), slot));
                return last;
            }
        }
        throw new AssertionError("never shown at " + slot + ": " + last);
    }

    @Test
    public void csgoScrollsThePrizeUnderTheSelector() throws Exception {
        // The last frame must still show the selector at slot 4, directly above the prize at slot
        // 13.
        assertEquals("HOPPERx1\"▼\"", item(assertShownPrizeGiven("csgo", 13, 40), 4));
    }

    @Test
    public void scrollingScrollsThePrizeToTheMiddle() throws Exception {
        assertShownPrizeGiven("scrolling", 13, 40);
    }

    @Test
    public void rouletteStopsItsMarkerOnThePrize() throws Exception {
        assertShownPrizeGiven("roulette", -1, 40);
    }

    @Test
    public void reverseRouletteStopsItsMarkerOnThePrize() throws Exception {
        assertShownPrizeGiven("reverse", -1, 40);
    }

    @Test
    public void showcaseShowsThePrizeInTheMiddle() throws Exception {
        assertShownPrizeGiven("showcase", 13, 5);
    }

    @Test
    public void sixLineWalksThePrizeToThePathStart() throws Exception {
        assertShownPrizeGiven("sixline", 13, 20);
    }

    @Test
    public void noneGivesThePrizeAtOnceWithoutAnInventory() throws Exception {
        // NONE prints no chest menu at all.
        assertFalse(assertShownPrizeGiven("none", 0, 0).contains("[inv Steve] CHEST"));
    }

    /** The CSGO animation ends after about 64 ticks; each follow-up redraws that inventory first. */
    private static void assertFollowUp(String crate, int slot, int minFrames) throws Exception {
        String last = assertShownPrizeGiven(crate, slot, minFrames);
        // By the last frame the follow-up has redrawn the menu, so slot 4 no longer holds the CSGO
        // selector hopper.
        assertFalse(last, item(last, 4).startsWith("HOPPER"));
    }

    @Test
    public void rollingFollowUpRollsTheFrameAroundThePrize() throws Exception {
        // 110 frames covers the CSGO run plus part of the follow-up before the prize.
        assertFollowUp("rolling", 13, 110);
    }

    @Test
    public void rollingRewardFollowUpShowsThePrizeBelow() throws Exception {
        assertFollowUp("rollrew", 22, 110);
    }

    @Test
    public void panelFollowUpFramesThePrize() throws Exception {
        assertFollowUp("panel", 13, 70);
    }

    @Test
    public void rewardPanelFollowUpShowsThePrizeBelow() throws Exception {
        assertFollowUp("rewpanel", 22, 70);
    }

    @Test
    public void closingQuittingKickingAndStoppingEachPayOnce() throws Exception {
        List<String> lines = new ArrayList<>();
        // Dee's opening is still running at the stop; the others run past their end first.
        String[][] ways = {{"Alex", "csgo", "close Alex"}, {"Bob", "csgo", "quit Bob"},
                {"Cid", "panel", "kick Cid"}, {"Dee", "sixline", "inv Alex"}};
        // The third entry is the command that cuts the opening short. Dee's is a print of Alex's
        // inventory, which the check below reads.
        for (String[] way : ways) {
            lines.addAll(open(way[0], way[1]));
            // Cid is given 80 more ticks after the kick, and the others one tick each.
            lines.addAll(Arrays.asList("tick 10", way[2], way[0].equals("Cid") ? "tick 80" : "tick"));
        }
        String out = server("").run(lines.toArray(new String[0]));
        // Each is paid at its close, quit, kick or stop, long before its animation would end.
        int at = 0;
        for (String[] way : ways) {
            assertEquals(out, 1, prizes(out, way[0]).size());
            // Each payment appears after the previous player's, so payments follow the order of
            // the interruptions.
            assertTrue(out, out.indexOf(way[0] + " received") > at);
            at = out.indexOf(way[0] + " received");
        }
        // Alex's prize is already in slot 0 of his inventory when it is printed during Dee's turn.
        assertTrue(out, out.contains("[inv Alex] PLAYER 0=DIAMONDx" + prizes(out, "Alex").get(0)));
        // Dee's payment, the last one, comes after that print, that is, at the stop.
        assertTrue(out, at > out.indexOf("[inv Alex] PLAYER"));
    }

    @Test
    public void withCloseHandlingDisabledAClosedOpeningPaysWhenItEnds() throws Exception {
        List<String> lines = open("Steve", "csgo");
        // Closes after 10 ticks, prints the inventory at 30 ticks while it should still be empty,
        // and prints it again at 90 ticks once the animation has ended.
        lines.addAll(Arrays.asList("tick 10", "close Steve", "tick 20", "inv Steve", "tick 60", "inv Steve"));
        String out = server("close-handling-disabled: true\n").run(lines.toArray(new String[0]));
        assertEquals(out, 1, prizes(out, "Steve").size());
        String prize = "[inv Steve] PLAYER 0=DIAMONDx" + prizes(out, "Steve").get(0);
        // The empty print comes before the one holding the prize, so the close did not pay and the
        // end of the animation did.
        assertTrue(out, out.contains("[inv Steve] PLAYER\n") && out.indexOf("[inv Steve] PLAYER\n") < out.indexOf(prize));
    }

    @Test
    public void timelineCountsFramesPerSectionAndIndexesByTruncatedEnds() {
        // A timeline of 60 ticks split by weighted steps, each with its own speed.
        AnimationTimeline timeline = new AnimationTimeline(60);
        timeline.addStep(0.0125, 6); // 0.75 ticks, 0.125 frames; adds nothing to the int section ends
        timeline.addStep(0.4, 2); // 24 ticks, 12 frames
        timeline.addStep(0.6, 20); // 36 ticks, 1.8 frames; accepted, as the weights were below 1
        timeline.addStep(0.1, 5); // refused: the weights reached 1
        assertEquals(14, timeline.computeDuration());
        // Cumulative section ends are 0.75, 24.75 and 60.75 ticks, which truncate to 0, 24 and 60.
        // So tick 0 falls in section 0, ticks 1 to 24 in section 1, ticks 25 to 60 in section 2,
        // and tick 61 is past the end.
        assertEquals(0, timeline.getIndex(0));
        assertEquals(1, timeline.getIndex(1));
        assertEquals(1, timeline.getIndex(24));
        assertEquals(2, timeline.getIndex(25));
        assertEquals(2, timeline.getIndex(60));
        assertEquals(-1, timeline.getIndex(61));
        // The third accepted step keeps its speed of 20.
        assertEquals(20, timeline.getSpeed(2));
    }
}
