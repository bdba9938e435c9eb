package app.tutorial;

import app.anim.BaseAction;
import app.anim.Timeline;

/**
 * A tip shown for a while: {@link #active} while it shows; after its delay {@link #progress}
 * runs from 0 to 1 as it slides away, and then it is gone.
 */
public final class TutorialStep extends BaseAction {
    public static final float SLIDE = 0.3f;

    public boolean active;
    public float progress;
    public float delay;

    public TutorialStep(Timeline timeline) {
        super(timeline);
    }

    /** Shows the tip for the given time before it slides away. */
    public final void setDelay(float delay) {
        this.delay = delay;
        start(delay + SLIDE);
    }

    @Override
    public final void update(float p) {
        float elapsed = p * duration;
        progress = elapsed <= delay ? 0f : Math.min(1f, (elapsed - delay) / SLIDE);
    }

    @Override
    public final void applyTarget() {
        progress = 1f;
        active = false;
    }
}
