package logging;

import ads.mediation.AdsUtil;

/** The ad adapters' debug line: a prefix, a number and an event name, under the adapter's tag. */
public final class AdEventLogger {
    private AdEventLogger() {
    }

    public static void log(StringBuilder prefix, int number, String event, String tag) {
        prefix.append(number);
        prefix.append(event);
        AdsUtil.logDebug(tag, prefix.toString());
    }
}
