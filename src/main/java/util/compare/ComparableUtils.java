/*
 * Compares two values that may be null: the same reference, including two nulls, gives 0; null
 * sorts first; otherwise compareTo decides.
 */
package util.compare;

public class ComparableUtils {

    public ComparableUtils() {
    }

    public static int compareNullable(Comparable a, Comparable b) {
        if (a == b) {
            return 0;
        } else if (a == null) {
            return -1;
        } else if (b == null) {
            return 1;
        }
        // noinspection all
        return a.compareTo(b);
    }

    public ComparableUtils(int i) {
    }
}
