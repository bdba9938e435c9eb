package status;

/**
 * Helpers for enum values that are kept as ints: 0 stands for null and every other value for the
 * constant whose ordinal is one less.
 */
public final class StatusUtil {
    private StatusUtil() {
    }

    public static int ordinal(int value) {
        if (value == 0) {
            throw new NullPointerException();
        }
        return value - 1;
    }
}
