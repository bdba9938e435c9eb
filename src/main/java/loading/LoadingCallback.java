package loading;

/**
 * Told when an animation ends. onStop answers whether the listener is done with it: false keeps
 * the animation going (MultiDelegate kind 10 restarts the guide's board animation).
 */
public interface LoadingCallback {
    boolean onStop();

    boolean onCancel();
}
