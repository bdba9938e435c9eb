package u6;

/** A screen that may consume a back press before the activity's own handling. */
public interface BackPressHandler {
    /** Returns true when the press was consumed. */
    boolean onBackPressed();
}
