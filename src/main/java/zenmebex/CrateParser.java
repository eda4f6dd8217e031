/*
 * Reads crate configs in the old format and turns them into Crate objects. parse works file by
 * file, and every top-level key of a file becomes one crate. parseCrate reads the buy, reward,
 * preview, point, message, display and key or item settings from that key's section, then
 * assembles them with CrateBuilder. Rewards are parsed first so their chances can be summed into
 * the crate's total. After the build, each reward gets the crate as parent and the old effect
 * lists become effect sections. Names and text pass through AliasConverter.
 */
package zenmebex;

import com.lanlemex.crate.api.crate.AnimationType;
import com.lanlemex.crate.api.crate.Crate;
import com.lanlemex.crate.api.crate.CrateType;
import com.lanlemex.crate.api.crate.reward.Reward;
import com.lanlemex.crate.api.effect.Category;
import com.lanlemex.crate.api.util.ItemBuilder;
import com.lanlemex.crate.api.util.Messenger;
import com.lanlemex.util.Mat;
import com.mysql.jdbc.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;

public class CrateParser {

    private List<ConfigFile> configs;

    public CrateParser(List<ConfigFile> configs) {
        this.configs = configs;
    }

    public Map<ConfigFile, List<Crate>> parse() {
        Map<ConfigFile, List<Crate>> map = new HashMap<>();
        for (ConfigFile config : configs) {
            // A null entry in the list maps to null rather than to a list of crates.
            map.put(config, parseConfig(config));
        }
        return map;
    }

    private Set<String> getCrateNames(ConfigFile configFile) {
        // Only top-level keys are returned, and each must hold a crate section.
        return configFile.getConfig().getKeys(false);
    }

    private List<Crate> parseConfig(ConfigFile configFile) {
        if (configFile == null) {
            return null;
        }
        List<Crate> crates = new ArrayList<>();
        // One crate is added per key. A null result from parseCrate is added as it is.
        for (String cratePath : getCrateNames(configFile)) {
            crates.add(parseCrate(configFile, cratePath));
        }
        return crates;
    }

    private Crate parseCrate(ConfigFile configFile, String cratePath) {
        ConfigurationSection crateSection = configFile.getConfig().getConfigurationSection(cratePath);
        Messenger.info(String.format("Found Crate: %s", cratePath));

        String crateName = AliasConverter.convert(crateSection.getName());
        // Missing settings take these defaults: cost 0, buying off, preview on with 0 rows and
        // point cost 0. Missing reward counts read as 0.
        double cost = crateSection.getDouble("buy.cost", 0);
        boolean buyEnabled = crateSection.getBoolean("buy.enabled", false);
        int minimumRewards = crateSection.getInt("reward.minimumRewards");
        int maximumRewards = crateSection.getInt("reward.maximumRewards");
        List<Reward> rewards = parseRewards(crateSection);
        // The total is a plain sum, for example rewards with chances 30 and 20 give 50. Rewards
        // that failed to parse are absent and add nothing.
        double chance = sumChance(rewards);

        boolean openPreview = crateSection.getBoolean("preview.enabled", true);
        int rowPreview = crateSection.getInt("preview.rows", 0);
        int point = crateSection.getInt("point.cost", 0);

        ItemStack showDrop = CrateItemParser.parseItem(crateSection.getString("displayItem"));
        String msgOpen = AliasConverter.convert(crateSection.getString("message.onOpen", ""));
        String msgBroadcast = AliasConverter.convert(crateSection.getString("message.broadcast", ""));
        CrateImpl crate = new CrateBuilder(crateName)
                .type(parseCrateType(crateSection))
                .animation(parseAnimation(crateSection))
                .rewardAnimation(crateSection.getString("rewardAnimation"))
                .displayName(parseDisplayName(crateSection))
                .cost(cost)
                .hologramLines(AliasConverter.convertAll(crateSection.getStringList("holographic")))
                .buyable(buyEnabled)
                .openMessage(new TellMessage(Arrays.asList(msgOpen)))
                .broadcastMessage(new BroadcastMessage(Arrays.asList(msgBroadcast)))
                .item(parseDisplayItem(crateSection))
                .minimumRewards(minimumRewards)
                .maximumRewards(maximumRewards)
                .rewards(rewards)
                .preview(openPreview)
                .previewRows(rowPreview)
                .pointCost(point)
                .totalChance(chance)
                .displayItem(showDrop)
                .build();

        if (crate == null) {
            return null;
        }

        // Effects and parents are set only after the build, because both need the finished crate.
        applyEffects(crate, crateSection);
        for (Reward reward : rewards) {
            // The cast holds because parseRewards creates only CrateReward instances.
            CrateReward cr = (CrateReward) reward;
            cr.setParent(crate);
        }

        return crate;
    }

    /*
        Convert the old open, dormant, roulette and roulette-end effect lists
        into effect sections of the matching category.
     */
    private void applyEffects(Crate crate, ConfigurationSection cr) {
        // Each old key under "effect." holds a comma-separated list of names. A missing key reads
        // as "" and adds no effects.
        String section = "effect.";
        String onOpen = cr.getString(section.concat("onOpenEffects"), "");
        String persistent = cr.getString(section.concat("dormantEffects"), "");
        String roulette = cr.getString(section.concat("dormantRoulette"), "");
        String onWin = cr.getString(section.concat("onRouletteEnd"), "");

        addEffect(crate, Category.OPEN, onOpen);
        addEffect(crate, Category.PERSISTENT, persistent);
        addEffect(crate, Category.ANIMATION, roulette);
        addEffect(crate, Category.END, onWin);
    }

    private void addEffect(Crate crate, Category category, String value) {
        // The empty check runs before trimming. For example, "A, B" yields "A" and " B", and the
        // second is then trimmed to "B".
        for (String val : value.split(",")) {
            if (StringUtils.isNullOrEmpty(val)) {
                continue;
            }
            val = val.toUpperCase().trim();

            ConfigurationSection root = new YamlConfiguration();
            ParticleType particle = null;
            Sound sound = null;

            // A failed particle match is swallowed so that the same name can still be tried as a
            // sound.
            try {
                particle = ParticleType.match(val);
                if (particle != null) {
                    root.set("class", "Original");
                    root.set("particle", particle.name());
                    root.set("radius", 0.8);
                }
            } catch (Exception e) {
            }

            try {
                // valueOf throws for unknown names rather than returning null. When a name matches
                // both a particle and a sound, class is overwritten with Sound while the particle
                // and radius keys stay.
                sound = Sound.valueOf(val);
                if (sound != null) {
                    root.set("class", "Sound");
                    root.set("sound", val);
                }
            } catch (Exception e) {
            }

            // Neither a particle nor a sound; only a firework can still be converted.
            if (particle == null && sound == null) {
                // Only the exact name FIREWORK, in any case, is converted here, with a fixed BALL
                // type. Any other unmatched name is logged and skipped.
                if (val.equalsIgnoreCase("FIREWORK")) {
                    root.set("class", "Firework");
                    root.set("category", category.name());
                    root.set("fireworkType", "BALL");
                    crate.addEffect(category, root);
                    continue;
                }
                Messenger.info(String.format("Crate %s - Was not able to convert effect: %s.", crate.getCrateName(), val));
                continue;
            }

            // Stores the category inside the section and registers the section under that
            // category.
            root.set("category", category.name());
            crate.addEffect(category, root);
        }
    }

    private CrateType parseCrateType(ConfigurationSection cr) {
        // The type text is uppercased, and an unrecognized type falls back to KEY.
        CrateType crateType = TypeParser.parseCrateType(cr.getString("type").toUpperCase());
        if (crateType == null) {
            return CrateType.KEY;
        }
        return crateType;
    }

    private AnimationType parseAnimation(ConfigurationSection cr) {
        String type = cr.getString("type").toUpperCase();
        String animation = cr.getString("animation", "none").toLowerCase();
        // Two legacy type names fix the animation regardless of the animation key. All other types
        // use the animation key, lowercased, with "none" as the default.
        switch (type) {
            case "ROULETTEKEYCRATE":
                return AnimationType.ROULETTE;
            case "CSGOKEYCRATE":
                return AnimationType.CSGO;
        }
        return TypeParser.parseAnimationType(animation);
    }

    private String parseDisplayName(ConfigurationSection cr) {
        String displayName = cr.getString("displayName");
        return AliasConverter.convert(displayName);
    }

    private ItemStack parseDisplayItem(ConfigurationSection cr) {
        String section = "key";
        // Settings come from the "item" section when it is present and from "key" otherwise.
        if (cr.contains("item")) {
            section = "item";
        }

        ItemStack itemStack;
        // Two forms are accepted. "A:B" is split into an id and a short data value. Plain text is
        // first tried as a numeric id and then as a material name.
        String to1_10Format = cr.getString(section.concat(".item"), "131");
        if (to1_10Format.contains(":")) {
            String[] split = to1_10Format.split(":");
            itemStack = CompatItemHelper.createFromId(split[0], Short.parseShort(split[1]));
        } else {
            try {
                // Any failure here, including non-numeric text, falls through to matching by
                // material name.
                itemStack = new ItemStack(Material.getMaterial(Integer.parseInt(to1_10Format)));
            } catch (Exception e) {
                Material material = Material.matchMaterial(to1_10Format.toUpperCase());
                itemStack = material == null ? null : new ItemStack(material);
            }
        }
        if (itemStack == null) {
            // Anything that cannot be resolved becomes red wool, so the crate always gets an item.
            itemStack = Mat.RED_WOOL.toItemStack();
        }

        String itemName = cr.getString(section.concat(".name"), "");
        List<String> itemLore = cr.getStringList(section.concat(".lore"));
        String displayItemEnchant = cr.getString(section.concat(".enchantment"), "");

        // Name and lore are applied first. The enchantment string is then handed to
        // CrateItemParser to apply to the stack.
        itemStack = ItemBuilder.of(itemStack).displayName(itemName).lore(itemLore).asItemStack();
        CrateItemParser.applyAttributes(itemStack, displayItemEnchant);
        return itemStack;
    }

    private List<Reward> parseRewards(ConfigurationSection cr) {
        List<String> rewards = cr.getStringList("reward.rewards");
        List<Reward> parsedRewards = new ArrayList<>();
        // A line that throws during construction is printed and skipped, so the result can be
        // shorter than the configured list.
        for (int i = 0; i < rewards.size(); i++) {
            String rewardString = AliasConverter.convert(rewards.get(i));
            try {
                parsedRewards.add(new CrateReward(rewardString));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return parsedRewards;
    }

    private double sumChance(List<Reward> rewards) {
        double chance = 0;
        for (Reward reward : rewards) {
            chance += reward.getChance();
        }
        return chance;
    }
}
