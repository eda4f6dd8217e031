/*
 * Crate whose builder settings are fixed at construction; it supplies rewards, messages, items and
 * effects to the rest of the plug-in. createAnimation picks an inventory animation, plus an
 * optional follow-up reward animation, from two configured names. runEffect plays the effect
 * sections that addEffect stored by category. serialize turns the crate back into nested maps,
 * changing colour codes and items into the text forms of the crate file.
 */
package zenmebex;

import com.lanlemex.crate.api.crate.AnimationType;
import com.lanlemex.crate.api.crate.Crate;
import com.lanlemex.crate.api.crate.CrateType;
import com.lanlemex.crate.api.crate.Message;
import com.lanlemex.crate.api.crate.reward.Reward;
import com.lanlemex.crate.api.effect.Category;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;

/**
 * A crate as CrateParser reads it; serialize() writes the same layout back.
 */
public class CrateImpl implements Crate {

    private final String crateName;
    private final CrateType type;
    private final AnimationType animation;
    private final String rewardAnimation;
    private final String displayName;
    private final double cost;
    private final boolean buyable;
    private final List<String> hologramLines;
    private final Message openMessage;
    private final Message broadcastMessage;
    private final ItemStack item;
    private final ItemStack displayItem;
    private final int minimumRewards;
    private final int maximumRewards;
    private final List<Reward> rewards;
    /**
     * Starts empty; getConstantRewards returns this list itself, and CrateAnimation pays its
     * contents on top of the drawn rewards.
     */
    private final List<Reward> constantRewards = new ArrayList<>();
    private final boolean preview;
    private final int previewRows;
    private final int pointCost;
    private final double totalChance;
    /**
     * Each category's list keeps sections in the order addEffect received them, which is the order
     * runEffect plays them and serialize writes them.
     */
    private final Map<Category, List<ConfigurationSection>> effects = new EnumMap<>(Category.class);

    protected CrateImpl(CrateBuilder b) {
        crateName = b.crateName;
        // An unset type becomes KEY, so getType never returns null and serialize can call name on
        // it.
        type = b.type == null ? CrateType.KEY : b.type;
        animation = b.animation;
        rewardAnimation = b.rewardAnimation;
        // '&' colour codes become section-sign codes here; serialize's amp reverses this, so a
        // name such as &aGold is written back unchanged.
        displayName = b.displayName == null ? null : ChatColor.translateAlternateColorCodes('&', b.displayName);
        cost = b.cost;
        buyable = b.buyable;
        hologramLines = b.hologramLines;
        openMessage = b.openMessage;
        broadcastMessage = b.broadcastMessage;
        item = b.item;
        displayItem = b.displayItem;
        minimumRewards = b.minimumRewards;
        maximumRewards = b.maximumRewards;
        rewards = b.rewards;
        preview = b.preview;
        previewRows = b.previewRows;
        pointCost = b.pointCost;
        totalChance = b.totalChance;
    }

    @Override
    public String getCrateName() {
        return crateName;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public CrateType getType() {
        return type;
    }

    @Override
    public CrateAnimation createAnimation() {
        CrateAnimation opening;
        // With no animation configured there is no inventory opening, and callers get null.
        if (animation == null) return null;
        switch (animation) {
            case CSGO: opening = new ScrollAnimation(this); break;
            case SCROLLING: opening = new ScrollingMenu(this); break;
            case ROULETTE: opening = new RollingMenu(this); break;
            case REVERSE_ROULETTE: opening = new ReverseRollingMenu(this); break;
            case SHOWCASE: opening = new ShowcaseMenu(this); break;
            case SIX_LINE: opening = new SixLineAnimation(this); break;
            // Any other type, NONE included, also gives null.
            default: return null;
        }
        RewardCrateAnimation follow;
        // The follow-up name is matched without regard to case, so panel selects PanelAnimation; a
        // null or unrecognised name returns the opening without a follow-up.
        switch (rewardAnimation == null ? "" : rewardAnimation.toUpperCase()) {
            case "ROLLING": follow = new RollingAnimation(this); break;
            case "ROLLING_REWARD": follow = new RollingRewardAnimation(this); break;
            case "PANEL": follow = new PanelAnimation(this); break;
            case "REWARD_PANEL": follow = new RewardPanelAnimation(this); break;
            default: return opening;
        }
        // The follow-up receives the opening's own AtomicBoolean object, not a copy of its value,
        // so a payout recorded through either animation is visible to the other.
        follow.paid = opening.paid;
        opening.rewardAnimation = follow;
        return opening;
    }

    @Override
    public boolean isPreviewable() {
        return preview;
    }

    @Override
    public int getPreviewRows() {
        return previewRows;
    }

    @Override
    public ItemStack getItem() {
        return item;
    }

    @Override
    public List<Reward> getRewards() {
        return rewards;
    }

    @Override
    public List<Reward> getConstantRewards() {
        return constantRewards;
    }

    @Override
    public Message getOpenMessage() {
        return openMessage;
    }

    @Override
    public Message getBroadcastMessage() {
        return broadcastMessage;
    }

    @Override
    public List<String> getHologramLines() {
        return hologramLines;
    }

    @Override
    public void addEffect(Category category, ConfigurationSection effect) {
        // Sections accumulate, so adding the same section twice plays it twice.
        effects.computeIfAbsent(category, c -> new ArrayList<>()).add(effect);
    }

    private List<ConfigurationSection> getEffects(Category category) {
        List<ConfigurationSection> list = effects.get(category);
        // A category with no sections gives an empty list, so callers can loop without a null
        // check.
        return list == null ? Collections.<ConfigurationSection>emptyList() : list;
    }

    /**
     * Plays the category's effects at the location, or at the player when it is null.
     */
    @Override
    public void runEffect(Location location, Category category, Player player) {
        // The location is used before the player; when both are null, or the chosen location has
        // no world, nothing plays. BlockCrates passes its block location with no player.
        Location at = location != null ? location : player != null ? player.getLocation() : null;
        if (at == null || at.getWorld() == null) return;
        World world = at.getWorld();
        for (ConfigurationSection effect : getEffects(category)) {
            // Sections are matched on their class value; a missing class reads as empty and, like
            // any other unknown value, plays nothing.
            switch (effect.getString("class", "")) {
                case "Sound":
                    // The sound name must match a Sound constant exactly, or Sound.valueOf throws,
                    // which also stops the remaining effects of this call.
                    world.playSound(at, Sound.valueOf(effect.getString("sound")), 1f, 1f);
                    break;
                case "Original":
                    ParticleType particle = ParticleType.match(effect.getString("particle"));
                    double radius = effect.getDouble("radius");
                    // Spawns ten particles spread by radius blocks on each axis; the radius is 0
                    // when absent, and nothing spawns when match returns null.
                    if (particle != null) world.spawnParticle(particle.getParticle(), at, 10, radius, radius, radius);
                    break;
                case "Firework":
                    world.spawnEntity(at, EntityType.FIREWORK);
                    break;
            }
        }
    }

    @Override
    public Map<String, Object> serialize() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("type", type.name());
        // A null animation is written as NONE, which createAnimation turns into no opening.
        map.put("animation", animation == null ? AnimationType.NONE.name() : animation.name());
        if (rewardAnimation != null) map.put("rewardAnimation", rewardAnimation);
        map.put("displayName", amp(displayName));
        if (displayItem != null) {
            // Writes one space-separated line: material, amount, the name with spaces as
            // underscores, the lore lines joined by newlines, then the enchantments. trim drops
            // the trailing blanks, so a plain stack of one DIAMOND is written as DIAMOND 1.
            map.put("displayItem", (getMaterial(displayItem) + " " + displayItem.getAmount() + " " + getName(displayItem).replace(' ', '_')
                    + " " + String.join("\n", getLore(displayItem)) + " " + getEnchantments(displayItem)).trim());
        }
        if (item != null) {
            put(map, "key.item", getMaterial(item));
            put(map, "key.name", getName(item));
            put(map, "key.lore", getLore(item));
            put(map, "key.enchantment", getEnchantments(item));
        }
        List<String> lines = new ArrayList<>();
        // Each reward is written back as its line text, with colour codes turned into '&'.
        for (Reward reward : rewards) lines.add(amp(String.valueOf(reward.getLine())));
        put(map, "reward.rewards", lines);
        put(map, "reward.minimumRewards", minimumRewards);
        put(map, "reward.maximumRewards", maximumRewards);
        put(map, "buy.cost", cost);
        put(map, "buy.enabled", buyable);
        put(map, "point.cost", pointCost);
        put(map, "preview.enabled", preview);
        put(map, "preview.rows", previewRows);
        put(map, "message.onOpen", firstLine(openMessage));
        put(map, "message.broadcast", firstLine(broadcastMessage));
        // Not a section path, so it goes in at the top level rather than through put.
        map.put("holographic", amp(hologramLines));
        put(map, "effect.onOpenEffects", getEffectNames(Category.OPEN));
        put(map, "effect.dormantEffects", getEffectNames(Category.PERSISTENT));
        put(map, "effect.dormantRoulette", getEffectNames(Category.ANIMATION));
        put(map, "effect.onRouletteEnd", getEffectNames(Category.END));
        return map;
    }

    /**
     * Puts a value at "section.key", creating the section.
     */
    @SuppressWarnings("unchecked")
    private static void put(Map<String, Object> map, String path, Object value) {
        // Splits only at the first dot, so a.b.c gives section a and key b.c; the path must
        // contain a dot, or keys[1] is out of range. A section made by an earlier call is reused,
        // so all key.* values land in one map.
        String[] keys = path.split("\\.", 2);
        ((Map<String, Object>) map.computeIfAbsent(keys[0], k -> new LinkedHashMap<String, Object>())).put(keys[1], value);
    }

    private String getEffectNames(Category category) {
        List<String> names = new ArrayList<>();
        for (ConfigurationSection effect : getEffects(category)) {
            String kind = effect.getString("class", "");
            // Sound sections give their sound name, Original sections their particle name, and
            // anything else the word FIREWORK; a Sound section followed by a Firework section
            // gives the sound name followed by ,FIREWORK.
            names.add(kind.equals("Sound") ? effect.getString("sound") : kind.equals("Original") ? effect.getString("particle") : "FIREWORK");
        }
        return String.join(",", names);
    }

    /**
     * The item's enchantments as CrateItemParser's attributes, "id:level" joined by ';'.
     */
    private static String getEnchantments(ItemStack item) {
        StringBuilder enchantments = new StringBuilder();
        for (Map.Entry<Enchantment, Integer> entry : item.getEnchantments().entrySet()) {
            if (enchantments.length() > 0) enchantments.append(';');
            // A hidden Unbreaking I is the glow that CrateItemParser's attribute 300 gives.
            boolean glow = entry.getKey() == Enchantment.DURABILITY && entry.getValue() == 1
                    && item.getItemMeta().hasItemFlag(ItemFlag.HIDE_ENCHANTS);
            // Each entry becomes id:level, so two enchantments give a line such as id1:1;id2:3.
            enchantments.append(glow ? 300 : entry.getKey().getId()).append(':').append(entry.getValue());
        }
        return enchantments.toString();
    }

    private static String getMaterial(ItemStack item) {
        // A non-zero durability is appended as the data value, so wool with durability 14 gives
        // WOOL:14; a durability of zero writes the bare material name.
        return item.getType().name() + (item.getDurability() != 0 ? ":" + item.getDurability() : "");
    }

    private static String getName(ItemStack item) {
        // Gives an empty string, not null, when there is no display name, so the displayItem line
        // can still be joined.
        return item.hasItemMeta() && item.getItemMeta().hasDisplayName() ? amp(item.getItemMeta().getDisplayName()) : "";
    }

    private static List<String> getLore(ItemStack item) {
        // No meta, or no lore, gives an empty list.
        return amp(item.hasItemMeta() ? item.getItemMeta().getLore() : null);
    }

    private static String firstLine(Message message) {
        // Only the first line is kept; a null message, or one with no lines, writes an empty
        // string.
        return message == null || message.get().isEmpty() ? "" : amp(message.get().get(0));
    }

    private static String amp(String text) {
        // Section signs become '&', the reverse of the constructor's translation; null passes
        // through as null.
        return text == null ? null : text.replace('\u00a7', '&');
    }

    private static List<String> amp(List<String> lines) {
        List<String> list = new ArrayList<>();
        if (lines != null) for (String line : lines) list.add(amp(line));
        return list;
    }
}
