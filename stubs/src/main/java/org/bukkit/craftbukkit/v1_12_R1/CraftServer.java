// Stand-in for CraftBukkit, written from this project's callers.
package org.bukkit.craftbukkit.v1_12_R1;

import static org.bukkit.event.inventory.InventoryAction.*;

import java.io.*;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.jar.JarFile;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.*;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftInventory;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.*;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.event.player.*;
import org.bukkit.event.world.WorldLoadEvent;
import org.bukkit.inventory.*;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

// The stand-in server: loads the plug-ins, then acts out one console line from standard input at a time.
public class CraftServer implements Server {
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ServicesManager servicesManager = new ServicesManager();
    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final Map<String, CraftPlayer> players = new LinkedHashMap<>(); // by lower-case name
    private final Map<String, CraftPlayer> offline = new HashMap<>(); // kept, as a server keeps player data
    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        @Override
        public void sendMessage(String message) {
            System.out.println(ChatColor.stripColor(message));
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }
    };

    public CraftServer() {
        worlds.put("world", new CraftWorld("world"));
    }

    // java -jar stubs.jar [--vault] [--holograms] [plugin.jar]; reads console lines until EOF or stop.
    public static void main(String[] args) throws IOException {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
        CraftServer server = new CraftServer();
        Bukkit.setServer(server);
        List<String> options = Arrays.asList(args);
        if (options.contains("--vault")) server.load("net.milkbowl.vault.Vault", "Vault", null);
        if (options.contains("--holograms")) {
            server.load("com.gmail.filoghost.holographicdisplays.HolographicDisplays", "HolographicDisplays", null);
        }
        for (String arg : args) {
            if (!arg.startsWith("--")) server.load(null, null, new File(arg));
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            if (!line.trim().isEmpty() && !line.trim().startsWith("#")) server.handle(line.trim());
        }
        Plugin[] plugins = server.pluginManager.getPlugins();
        for (int i = plugins.length - 1; i >= 0; i--) server.pluginManager.disablePlugin(plugins[i]);
        System.exit(0);
    }

    // A jar's class and name come from its plugin.yml. The plug-in gets its data folder plugins/<name>.
    private void load(String mainClass, String name, File jar) {
        try {
            ClassLoader loader = CraftServer.class.getClassLoader();
            if (jar != null) {
                loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, loader);
                try (JarFile file = new JarFile(jar); InputStream in = file.getInputStream(file.getEntry("plugin.yml"))) {
                    Map<?, ?> yml = (Map<?, ?>) new Yaml().load(in);
                    mainClass = String.valueOf(yml.get("main"));
                    name = String.valueOf(yml.get("name"));
                }
            }
            JavaPlugin plugin = Class.forName(mainClass, true, loader).asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
            plugin.init(this, name, new File("plugins", name), jar);
            plugin.onLoad();
            pluginManager.enablePlugin(plugin);
        } catch (Exception e) {
            System.out.println("[server] Could not load " + (jar == null ? name : jar));
            e.printStackTrace(System.out);
        }
    }

    private void handle(String line) {
        String[] words = line.split("\\s+");
        try {
            switch (words[0]) {
                case "join":
                    if (players.containsKey(words[1].toLowerCase())) throw new IllegalArgumentException(words[1] + " is online");
                    CraftPlayer joined = offline.containsKey(words[1].toLowerCase()) ? offline.remove(words[1].toLowerCase())
                            : new CraftPlayer(words[1], worlds.get("world").getSpawnLocation());
                    joined.setOnline(true);
                    players.put(words[1].toLowerCase(), joined);
                    fire(new PlayerJoinEvent(joined, words[1] + " joined the game"));
                    break;
                case "quit":
                    quit(player(words[1]));
                    break;
                case "kick":
                    if (!fire(new PlayerKickEvent(player(words[1]), "Kicked", words[1] + " left the game")).isCancelled()) quit(player(words[1]));
                    break;
                case "gamemode":
                    player(words[1]).setGameMode(GameMode.valueOf(words[2].toUpperCase()));
                    break;
                case "give":
                    player(words[1]).getInventory().addItem(parseItem(words, 2));
                    break;
                case "block":
                    worlds.get("world").getBlockAt(toInt(words[1]), toInt(words[2]), toInt(words[3])).setType(material(words[4]));
                    break;
                case "click":
                    click(player(words[1]), words);
                    break;
                case "tp":
                    CraftPlayer moved = player(words[1]);
                    float yaw = words.length > 6 ? Float.parseFloat(words[5]) : 0;
                    float pitch = words.length > 6 ? Float.parseFloat(words[6]) : 0;
                    moved.teleport(new Location(moved.getWorld(), toDouble(words[2]), toDouble(words[3]), toDouble(words[4]), yaw, pitch));
                    break;
                case "swing":
                    fire(new PlayerAnimationEvent(player(words[1])));
                    break;
                case "slot":
                    slot(player(words[1]), words);
                    break;
                case "open":
                    player(words[1]).openInventory(createInventory(null, InventoryType.valueOf(words[2].toUpperCase())));
                    break;
                case "move":
                    Inventory hopper = createInventory(null, InventoryType.HOPPER);
                    ItemStack item = parseItem(words, 2);
                    hopper.addItem(item);
                    fire(new InventoryMoveItemEvent(hopper, item, createInventory(null, InventoryType.valueOf(words[1].toUpperCase())), true));
                    break;
                case "craft":
                    InventoryView view = player(words[1]).getOpenInventory();
                    if (!(view.getTopInventory() instanceof CraftingInventory)) throw new IllegalArgumentException("no crafting inventory open");
                    fire(new CraftItemEvent(view, SlotType.RESULT, 0, ClickType.LEFT, PICKUP_ALL));
                    break;
                case "frame":
                    CraftPlayer p = player(words[1]);
                    fire(new PlayerInteractEntityEvent(p, new CraftEntity(EntityType.ITEM_FRAME, p.getLocation()), EquipmentSlot.HAND));
                    break;
                case "close":
                    player(words[1]).closeInventory();
                    break;
                case "tick":
                    for (int i = words.length > 1 ? toInt(words[1]) : 1; i > 0; i--) scheduler.tick();
                    break;
                case "inv":
                    inv(player(words[1]));
                    break;
                case "loadworld":
                    if (worlds.containsKey(words[1])) throw new IllegalArgumentException("world " + words[1] + " exists");
                    CraftWorld world = new CraftWorld(words[1]);
                    worlds.put(words[1], world);
                    fire(new WorldLoadEvent(world));
                    break;
                case "balance":
                    RegisteredServiceProvider<Economy> economy = servicesManager.getRegistration(Economy.class);
                    System.out.println("[balance " + player(words[1]).getName() + "] "
                            + (economy == null ? "no economy" : economy.getProvider().getBalance(player(words[1]))));
                    break;
                case "holograms":
                    // By reflection, so that the server runs without the HolographicDisplays stand-in too.
                    Class<?> api = Class.forName("com.gmail.filoghost.holographicdisplays.api.HologramsAPI");
                    for (Object text : (List<?>) api.getMethod("describeAll").invoke(null)) {
                        System.out.println("[hologram] " + ChatColor.stripColor(String.valueOf(text)));
                    }
                    break;
                default:
                    System.out.println("[error] unknown action: " + line);
            }
        } catch (RuntimeException | ReflectiveOperationException e) {
            System.out.println("[error] " + line + ": " + e);
        }
    }

    // Events fired by console lines print whether they ended cancelled.
    private <T extends Event> T fire(T event) {
        pluginManager.callEvent(event);
        if (event instanceof Cancellable) {
            System.out.println("[event] " + event.getEventName() + " cancelled=" + ((Cancellable) event).isCancelled());
        }
        return event;
    }

    private CraftPlayer player(String name) {
        CraftPlayer player = players.get(name.toLowerCase());
        if (player == null) throw new IllegalArgumentException("no player " + name);
        return player;
    }

    private void quit(CraftPlayer p) {
        fire(new PlayerQuitEvent(p, p.getName() + " left the game"));
        p.closeInventory();
        p.setOnline(false);
        offline.put(p.getName().toLowerCase(), players.remove(p.getName().toLowerCase()));
    }

    private static int toInt(String s) {
        return Integer.parseInt(s);
    }

    private static double toDouble(String s) {
        return Double.parseDouble(s);
    }

    private static Material material(String name) {
        Material material = Material.matchMaterial(name);
        if (material == null) throw new IllegalArgumentException("no material " + name);
        return material;
    }

    private static String text(String s) {
        return ChatColor.translateAlternateColorCodes('&', s.replace('_', ' '));
    }

    // ITEM[:DATA] [AMOUNT] [NAME] [LORE|LINES], '_' for spaces and '&' colour codes in the texts.
    private static ItemStack parseItem(String[] words, int from) {
        String[] id = words[from].split(":");
        ItemStack item = new ItemStack(material(id[0]), words.length > from + 1 ? toInt(words[from + 1]) : 1, id.length > 1 ? Short.parseShort(id[1]) : 0);
        if (words.length > from + 2) {
            ItemMeta meta = item.getItemMeta();
            meta.setDisplayName(text(words[from + 2]));
            if (words.length > from + 3) {
                List<String> lore = new ArrayList<>();
                for (String loreLine : words[from + 3].split("\\|")) lore.add(text(loreLine));
                meta.setLore(lore);
            }
            item.setItemMeta(meta);
        }
        return item;
    }

    // MATERIAL[:data]x<amount>["name"]
    private static String describe(ItemStack item) {
        ItemMeta meta = item.hasItemMeta() ? item.getItemMeta() : null;
        String name = meta != null && meta.hasDisplayName() ? "\"" + ChatColor.stripColor(meta.getDisplayName()) + "\"" : "";
        return item.getType() + (item.getDurability() != 0 ? ":" + item.getDurability() : "") + "x" + item.getAmount() + name;
    }

    private static String contents(String head, Inventory inventory) {
        StringBuilder line = new StringBuilder(head);
        ItemStack[] items = inventory.getContents();
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null) line.append(' ').append(i).append('=').append(describe(items[i]));
        }
        return line.toString();
    }

    private void inv(CraftPlayer p) {
        InventoryView view = p.getOpenInventory();
        String prefix = "[inv " + p.getName() + "] ";
        System.out.println(prefix + contents(view.getType() + " \"" + ChatColor.stripColor(view.getTitle()) + "\"", view.getTopInventory()));
        System.out.println(prefix + contents("PLAYER", p.getInventory()));
        if (view.getCursor() != null) System.out.println(prefix + "CURSOR " + describe(view.getCursor()));
    }

    private void click(CraftPlayer p, String[] words) {
        boolean left = words[2].equals("left");
        if (!left && !words[2].equals("right")) throw new IllegalArgumentException("left or right");
        Block block = words.length > 5 ? p.getWorld().getBlockAt(toInt(words[3]), toInt(words[4]), toInt(words[5])) : null;
        Action action = block == null ? (left ? Action.LEFT_CLICK_AIR : Action.RIGHT_CLICK_AIR)
                : (left ? Action.LEFT_CLICK_BLOCK : Action.RIGHT_CLICK_BLOCK);
        fire(new PlayerInteractEvent(p, action, p.getInventory().getItem(0), block, block == null ? null : BlockFace.UP));
    }

    // An InventoryClickEvent on the open view; unless it is cancelled, the plain move a client makes.
    private void slot(CraftPlayer p, String[] words) {
        InventoryView view = p.getOpenInventory();
        int raw = toInt(words[2]);
        String mode = words.length > 3 ? words[3] : "left";
        int key = mode.equals("number") ? toInt(words[4]) : -1;
        SlotType slotType = view.getSlotType(raw);
        if (slotType == SlotType.OUTSIDE || key > 8) throw new IllegalArgumentException("no such slot");
        ClickType click = ClickType.valueOf(mode.equals("shift") ? "SHIFT_LEFT" : mode.equals("number") ? "NUMBER_KEY" : mode.toUpperCase());
        Inventory clicked = view.getInventory(raw);
        int slot = view.convertSlot(raw);
        ItemStack current = view.getItem(raw);
        ItemStack cursor = view.getCursor();
        ItemStack hotbar = key >= 0 ? p.getInventory().getItem(key) : null;
        InventoryAction action;
        if (click == ClickType.SHIFT_LEFT) action = current == null ? NOTHING : MOVE_TO_OTHER_INVENTORY;
        else if (key >= 0) action = current == null && hotbar == null ? NOTHING
                : current != null && hotbar != null && clicked != p.getInventory() ? HOTBAR_MOVE_AND_READD : HOTBAR_SWAP;
        else if (current != null && cursor != null && !current.isSimilar(cursor)) action = SWAP_WITH_CURSOR;
        else if (cursor != null) action = click == ClickType.RIGHT ? PLACE_ONE : PLACE_ALL;
        else action = current == null ? NOTHING : click == ClickType.RIGHT ? PICKUP_HALF : PICKUP_ALL;
        if (fire(new InventoryClickEvent(view, slotType, raw, click, action, key)).isCancelled() || p.getOpenInventory() != view) return;
        switch (action) {
            case SWAP_WITH_CURSOR:
                clicked.setItem(slot, cursor);
                view.setCursor(current);
                break;
            case PICKUP_ALL:
            case PICKUP_HALF:
                ItemStack picked = current.clone();
                picked.setAmount(action == PICKUP_ALL ? current.getAmount() : (current.getAmount() + 1) / 2);
                current.setAmount(current.getAmount() - picked.getAmount());
                view.setCursor(picked);
                break;
            case PLACE_ALL:
            case PLACE_ONE:
                int have = current == null ? 0 : current.getAmount();
                int put = Math.min(action == PLACE_ALL ? cursor.getAmount() : 1, Math.max(0, cursor.getMaxStackSize() - have));
                ItemStack placed = cursor.clone();
                placed.setAmount(have + put);
                clicked.setItem(slot, placed);
                cursor.setAmount(cursor.getAmount() - put);
                view.setCursor(cursor);
                break;
            case MOVE_TO_OTHER_INVENTORY:
                Inventory other = clicked == view.getTopInventory() ? view.getBottomInventory() : view.getTopInventory();
                if (other.getType() != InventoryType.CRAFTING) clicked.setItem(slot, other.addItem(current.clone()).get(0));
                break;
            case HOTBAR_SWAP:
            case HOTBAR_MOVE_AND_READD:
                clicked.setItem(slot, hotbar);
                p.getInventory().setItem(key, current);
                break;
            default:
        }
    }

    public static String where(Location l) {
        return num(l.getX()) + "," + num(l.getY()) + "," + num(l.getZ());
    }

    private static String num(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return new ArrayList<>(players.values());
    }

    @Override
    public Player getPlayerExact(String name) {
        return players.get(name.toLowerCase());
    }

    @Override
    public World getWorld(String name) {
        return worlds.get(name);
    }

    @Override
    public int getSpawnRadius() {
        // A fixed value in this stub; the real server reads its spawn protection radius from the
        // server settings.
        return 16;
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size) {
        return createInventory(owner, size, null);
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        if (size < 9 || size > 54 || size % 9 != 0) {
            throw new IllegalArgumentException("Size for custom inventory must be a multiple of 9 between 9 and 54 slots");
        }
        return new CraftInventory(owner, InventoryType.CHEST, size, title);
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, InventoryType type) {
        if (type == InventoryType.WORKBENCH || type == InventoryType.CRAFTING) return new CraftInventory.Crafting(owner, type);
        return new CraftInventory(owner, type, type.getDefaultSize(), null);
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        // Only prints the command line and reports success; the real server looks up the command,
        // runs it and returns false when no command matches.
        System.out.println("[" + (sender == console ? "console" : sender.getName()) + "] /" + commandLine);
        return true;
    }

    @Override
    public int broadcastMessage(String message) {
        // Prints the text once and sends nothing to the players, unlike the real server, which
        // delivers it to each permitted recipient and returns how many received it.
        System.out.println("[broadcast] " + ChatColor.stripColor(message));
        return players.size();
    }
}
