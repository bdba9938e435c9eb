package u6;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * The finish screen's reward multipliers: pick rolls the multiplier from a range (the default one,
 * or the fallback after a run of low rolls), and next deals the lucky wheel's values from a
 * shuffled set without repeats until reset.
 */
public abstract class RandomPicker {
    public static final int defaultMin = 2;
    public static final int defaultMax = 6;
    public static final int fallbackMin = 5;
    public static final int fallbackMax = 8;

    private static final Random random = new Random();
    private static final ArrayList<Integer> bag = new ArrayList<>();

    /** A value from min to max, both included. */
    public static int pick(int min, int max) {
        return min + random.nextInt(max - min + 1);
    }

    public static synchronized void reset() {
        bag.clear();
    }

    public static synchronized int next() {
        if (bag.isEmpty()) {
            for (int value = defaultMin; value <= fallbackMax; value++) {
                bag.add(value);
            }
            Collections.shuffle(bag, random);
        }
        return bag.remove(bag.size() - 1);
    }
}
