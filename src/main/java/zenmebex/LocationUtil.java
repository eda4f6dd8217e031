package zenmebex;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.block.Block;

public class LocationUtil {

    private LocationUtil() {

    }

    public static boolean isNearSpawn(Location loc) {
        Location spawnLocation = loc.getWorld().getSpawnLocation();
        int spawnRadius = Bukkit.getSpawnRadius();
        // The distance must be strictly below the spawn radius, so a radius of 0 never matches.
        // Both locations share one world.
        return Math.abs(loc.distance(spawnLocation)) < spawnRadius;
    }

    /**
     * Compares the x and z coordinates; if both are the same,
     * then {@code true} is returned.
     */
    public static boolean isSameXZ(Location loc1, Location loc2) {
        // The tolerance is 0.1 block, so x 10.05 and x 10.0 count as the same.
        return Math.abs(loc1.getX() - loc2.getX()) < 0.1 && Math.abs(loc1.getZ() - loc2.getZ()) < 0.1;
    }

    public static Location toBlockCenter(Location loc) {
        // Block x -3 maps to -2.5, and block x 4 maps to 4.5.
        return new Location(loc.getWorld(), toCenterCoord(loc.getBlockX()), toCenterCoord(loc.getBlockY()), toCenterCoord(loc.getBlockZ()));
    }

    /**
     * @return the scale value for the given size
     */
    public static double getScaleForSize(int size) {
        // Sizes up to 2 give 1.2. From 3 the scale grows 0.2 per step, e.g. 3 gives 1.6 and 5
        // gives 2.0.
        if (size <= 2) return 1.2;
        return 1.0 + (size * 0.2);
    }

    private static double toCenterCoord(int i) {
        return (i + 0.5);
    }

    /**
     * Provides an even random distribution between the minimum and maximum location.
     */
    public static Location randomLocationBetween(Location minimum, Location maximum) {
        double x1 = minimum.getX();
        double y1 = minimum.getY();
        double z1 = minimum.getZ();

        double x2 = maximum.getX();
        double y2 = maximum.getY();
        double z2 = maximum.getZ();

        double rx = RandomSource.nextDouble(x2 - x1) + x1;
        double ry = RandomSource.nextDouble(y2 - y1) + y1;
        double rz = RandomSource.nextDouble(z2 - z1) + z1;

        // The result always takes the minimum's world; the maximum's world is not read.
        return new Location(minimum.getWorld(), rx, ry, rz);
    }

    public static boolean isSameBlock(Location loc1, Location loc2) {
        return isSameBlockPosition(loc1.getBlock(), loc2.getBlock());
    }

    /**
     * Compares the world and the x, y and z coordinates; if all are the same,
     * then {@code true} is returned.
     */
    public static boolean isSameBlockPosition(Block block1, Block block2) {
        // Block coordinates are boxed ints, so they are compared with equals through isSameObject.
        return isSameObject(block1.getWorld(), block2.getWorld())
                && isSameObject(block1.getX(), block2.getX())
                && isSameObject(block1.getY(), block2.getY())
                && isSameObject(block1.getZ(), block2.getZ());
    }

    /**
     * @return true if both blocks have the same type and location; else false.
     */
    public static boolean isSameBlockAndType(Block block1, Block block2) {
        return isSameObject(block1.getType(), block2.getType()) && isSameBlockPosition(block1, block2);
    }

    public static String toWorldString(Location location) {
        // Values are floored doubles, e.g. x -0.5 prints as "x=-1.0". parseLocation reads this
        // format back.
        return String.format("world=%s,x=%s,y=%s,z=%s", location.getWorld().getName(), Math.floor(location.getX()), Math.floor(location.getY()), Math.floor(location.getZ()));
    }

    public static Location parseLocation(String location) {
        String worldName = "";
        double x = 0.0;
        double y = 0.0;
        double z = 0.0;

        // Entries are split on "," and then on "=". Unknown keys are ignored and missing
        // coordinates stay 0.0.
        String[] split = location.split(",");
        for (String string : split) {
            String[] keyAndValue = string.split("=");
            String key = keyAndValue[0];
            // Only the text between the first and second "=" is kept. An entry with no "=" gets an
            // empty value, which Double.parseDouble rejects for x, y or z.
            String value = keyAndValue.length > 1 ? keyAndValue[1] : "";
            switch (key) {
                case "world":
                    worldName = value;
                    break;
                case "x":
                    x = Double.parseDouble(value);
                    break;
                case "y":
                    y = Double.parseDouble(value);
                    break;
                case "z":
                    z = Double.parseDouble(value);
                    break;
            }
        }

        return new Location(Bukkit.getWorld(worldName), x, y, z);
    }

    private static boolean isSameObject(Object a, Object b) {
        // Boxed coordinates need equals(); identity only holds for small cached values.
        return a == b || (a != null && a.equals(b));
    }
}
