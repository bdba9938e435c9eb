package u6;

/**
 * A screen that MainActivity asks, newest first, before its own handling: on back press, when the
 * loading view is dismissed (isEnabled) and when its play button is tapped (isPaused). Each
 * returns true when it consumed the event, which stops the asking; by default none is consumed.
 */
public interface BackPressHandler {
    boolean onBackPressed();

    default boolean isEnabled() {
        return false;
    }

    default boolean isPaused() {
        return false;
    }

    default boolean isFinished() {
        return false;
    }
}
