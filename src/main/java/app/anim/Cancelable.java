package app.anim;

/** Told when an animation it waits on is cancelled or stops at its end. */
public interface Cancelable {
    boolean onCancel();

    boolean onStop();
}
