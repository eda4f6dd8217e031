package zenmebex;

import java.util.Random;

/**
 * The one random generator the animations and effects share.
 */
public final class RandomSource {

    private static final Random RANDOM = new Random();

    private RandomSource() {
    }

    /**
     * A whole number from min to max, both included.
     */
    public static int range(int min, int max) {
        // max must be at least min, or nextInt throws. For example, range(1, 3) gives 1, 2 or 3.
        return min + RANDOM.nextInt(max - min + 1);
    }

    public static double nextDouble() {
        return RANDOM.nextDouble();
    }

    public static double nextDouble(double bound) {
        // Gives a value from 0 up to, but not including, bound.
        return RANDOM.nextDouble() * bound;
    }
}
