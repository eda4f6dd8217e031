/*
 * Checks the settings files: conversion of an old-format crates file, localized and edited
 * messages, the dated log file, and the locale handling of MessageRegistry. The conversion test
 * runs the same StandInServer twice. The first run converts and backs up the folder. The second
 * run must skip conversion and open both converted crates with their animations.
 */
package zenmebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;

public class SettingsFilesTest {

    @Test
    public void convertsAV1FolderOnceAndLoadsItsCratesWithTheirAnimations() throws Exception {
        // Old-format crates: the type names carry the animation, key items are given as numbers or
        // number:data, and the reward uses the %player% placeholder. The odd crate has no
        // animation part and an unreadable key item.
        StandInServer server = new StandInServer().write("crate.yml", "# Crates\n"
                + "vote:\n  type: ROULETTEKEYCRATE\n  displayName: '&bVote Crate'\n"
                + "  key:\n    item: 131\n    name: '&bVote Key'\n    lore:\n    - '&7For voting'\n"
                + "  reward:\n    rewards:\n    - '[item] DIAMOND 1 [chance] 100 [msg] %player% won'\n"
                + "  effect:\n    dormantEffects: FLAME\n"
                + "cs:\n  type: CSGOKEYCRATE\n  displayName: '&6CS Crate'\n  displayItem: CHEST 1 &aGift_Box &7Open_it 300:1\n"
                + "  key:\n    item: '35:14'\n    name: '&6CS Key'\n    lore:\n    - CS\n"
                + "  reward:\n    rewards:\n    - '[item] GOLD_INGOT 3 [chance] 100'\n"
                + "odd:\n  type: KEYCRATE\n  key:\n    item: nosuch\n    name: '&7Odd Key'\n");
        // A run with no script commands only starts the plugin, which is when conversion happens.
        String out = server.run();

        assertTrue(out, out.contains("[zenmebex] Converting: crate.yml"));
        // After conversion, the old root file is gone, a .cache marker exists and exactly one
        // zenmebex-*.zip backup sits in the server folder.
        assertFalse(server.data("crate.yml").exists());
        assertTrue(server.data(".cache").isFile());
        assertEquals(1, server.folder.listFiles((dir, name) -> name.startsWith("zenmebex-") && name.endsWith(".zip")).length);
        String converted = server.read("crates/crate.yml");
        assertTrue(converted, converted.startsWith("# Crates (2.X Converted)"));
        // Each old type is split into type KEY plus an animation, for example ROULETTEKEYCRATE
        // becomes KEY with ROULETTE.
        assertTrue(converted, converted.contains("vote:\n  type: KEY\n  animation: ROULETTE\n"));
        assertTrue(converted, converted.contains("cs:\n  type: KEY\n  animation: CSGO\n"));
        // %player% is rewritten to {player}, while displayItem is copied unchanged.
        assertTrue(converted, converted.contains("[msg] {player} won"));
        assertTrue(converted, converted.contains("  displayItem: CHEST 1 &aGift_Box &7Open_it 300:1\n"));
        assertTrue(converted, converted.contains("  key:\n    item: WOOL:14\n    name: '&7Odd Key'\n"));
        assertFalse(server.data("logs").exists());

        // The second run on the same folder must report version 2.X and not convert again. Both
        // keys are used at their converted crates.
        server.write("location.yml", "vote:\n- world=world,x=1.0,y=64.0,z=1.0\ncs:\n- world=world,x=2.0,y=64.0,z=1.0\n");
        out = server.run("join Steve", "join Alex", "block 1 64 1 CHEST", "block 2 64 1 CHEST",
                "give Steve TRIPWIRE_HOOK 1 &bVote_Key &7For_voting", "give Alex WOOL:14 1 &6CS_Key CS",
                "click Steve right 1 64 1", "click Alex right 2 64 1", "tick 5", "inv Steve", "inv Alex", "tick 200");

        assertTrue(out, out.contains("[zenmebex] Config Version: 2.X"));
        assertFalse(out, out.contains("Converting"));
        // By tick 5 both animation inventories are open: the roulette begins with a grey glass
        // pane, and the CSGO view has a hopper marker at slot 4.
        assertTrue(out, out.contains("[inv Steve] CHEST \"Vote Crate\" 0=STAINED_GLASS_PANE:7x1 "));
        assertTrue(out, out.contains("[inv Alex] CHEST \"CS Crate\" 0=STAINED_GLASS_PANE"));
        assertTrue(out, out.contains(" 4=HOPPERx1\"▼\" "));
        assertTrue(out, out.contains("[Steve] Steve won"));
        assertTrue(out, out.contains("[zenmebex] Alex received [item] GOLD_INGOT 3"));
    }

    @Test
    public void messagesComeFromTheEditedCopyAndTheLogFileReceivesLogLines() throws Exception {
        // The edited messages/core.properties replaces invalid_crate for the de locale. It has no
        // invalid_action_frame entry, which is why that message comes out as "Missing
        // core.invalid_action_frame".
        StandInServer server = new StandInServer().write("config.yml", "locale: de\nlogging: true\n")
                .write("messages/core.properties", "core.invalid_crate=&eWrong key! Use: {crates}\n")
                .write("location.yml", "common:\n- world=world,x=0.0,y=64.0,z=5.0\n");
        String out = server.run("join Steve", "block 0 64 5 CHEST", "click Steve right 0 64 5",
                "give Steve TRIPWIRE_HOOK 1 &aCommon_Key &7Opens_the_Common_Crate", "frame Steve");

        assertTrue(out, out.contains("[Steve] Wrong key! Use: common"));
        assertTrue(out, out.contains("[Steve] Missing core.invalid_action_frame"));
        // The log file is named after the current date as yyyy-MM-dd, so the expected name is
        // built the same way at test time.
        File log = server.data("logs/" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + ".txt");
        String text = new String(Files.readAllBytes(log.toPath()), "UTF-8");
        assertTrue(text, text.contains("INFO: Found Crate: common"));
    }

    @Test
    public void messageRegistryKeepsEachLocaleApart() throws Exception {
        File folder = Files.createTempDirectory("messages").toFile();
        Files.write(new File(folder, "core.properties").toPath(), "Core.Hello=Hallo\n".getBytes("UTF-8"));
        // The registry starts with English as its default, and the bundle file uses the mixed-case
        // key Core.Hello.
        MessageRegistry registry = new MessageRegistry(Locale.ENGLISH);

        assertTrue(registry.loadFileBundle("core.properties", folder.getPath(), Locale.GERMAN, Locale.ENGLISH));
        // Lookups under the English default return null. After switching the default to German,
        // MessageKey.of finds "Hallo" whatever the case of the key, but a key built with the
        // constructor does not.
        assertNull(registry.getMessage(MessageKey.of("core.hello")));
        registry.setDefaultLocale(Locale.GERMAN);
        assertEquals("Hallo", registry.getMessage(MessageKey.of("CORE.HELLO")));
        assertNull(registry.getMessage(new MessageKey("core.hello")));
        // Loading with no locales, or loading a file that does not exist, returns false and leaves
        // the loaded message in place.
        assertFalse(registry.loadFileBundle("core.properties", folder.getPath()));
        assertFalse(registry.loadFileBundle("none.properties", folder.getPath(), Locale.GERMAN));
        assertEquals("Hallo", registry.getMessage(MessageKey.of("core.hello")));
    }
}
