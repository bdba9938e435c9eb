/*
 * Formats epoch-millisecond timestamps through one shared SimpleDateFormat, which the static
 * initializer sets to UTC once.
 */
package device;

/**
 * Formats timestamps as UTC date strings.
 */
public abstract class DateUtils {

    public static final java.text.SimpleDateFormat dateFormat =
            new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss z");

    static {
        dateFormat.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
    }
    /**
     * Synchronized because SimpleDateFormat is not thread-safe; formatDate(0) gives "1970-01-01
     * 00:00:00 UTC".
     */
    public static synchronized String formatDate(long timestamp) {
        return dateFormat.format(new java.util.Date(timestamp));
    }

}
