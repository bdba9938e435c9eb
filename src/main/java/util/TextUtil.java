package util;

/**
 * Builds event names around a count.
 */
public final class TextUtil {
    private TextUtil() {
    }

    /**
     * Puts the number between the two parts: 10, "dd_open_pic_", "_in48h" gives "dd_open_pic_10_in48h".
     */
    public static String wrapNumber(int number, String prefix, String suffix) {
        return prefix + number + suffix;
    }
}
