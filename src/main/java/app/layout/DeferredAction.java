package app.layout;

import dispatch.DispatchRunnable;
import app.anim.BaseAction;
import app.anim.Timeline;

/**
 * Runs its action once and drops the reference, so a second run() without a new action would hit a
 * null action.
 */
public final class DeferredAction extends BaseAction {
    public boolean done;
    public DispatchRunnable action;

    @Override
    public final void run() {
        // The flag is cleared before the action runs, so the action may set it again.
        this.done = false;
        this.action.run();
        this.action = null;
    }

    @Override
    public final void update(float f) {
    }

    @Override
    public final void reset() {
        // Cancelled: it leaves the timeline too, so it never runs without its action.
        stop();
        this.done = false;
        this.action = null;
    }

    public DeferredAction(Timeline timeline) {
        super(timeline);
    }

    /** Runs the action after the given time. */
    public final void animateTo(float delay) {
        start(delay);
    }


}
