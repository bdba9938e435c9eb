package app.jigsaw.core;

/**
 * Hears the rewarded-ad events of an AdManager; listeners add themselves to AdManager.listeners,
 * and CallbackRunnable calls them on the activity's UI thread.
 */
public interface AdController {
    /** A rewarded ad has loaded. */
    void onLoaded();

    /** The ad was closed before the reward was earned. */
    void onClosed();

    /** The ad was watched to the end: the reward is earned. */
    void onShown();

    /** The ad could not be shown. */
    void onFailed();

    /** The stand-in ad screen (DummyAdActivity) was left without a choice. */
    default void onDismissed() {
    }
}
