package u6;

import java.util.Locale;

/** Formats a remaining time, given in whole seconds, as hours, minutes and seconds ("02:59:05"). */
public final class DurationFormat {

    public static String format(int seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
