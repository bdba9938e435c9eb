package app.input;

import app.anim.BaseAction;
import app.anim.Timeline;

/**
 * The turn a piece is drawn with on top of its rotation: set to where the piece was and run back
 * to 0 after a tap turns it. release stops the turn where it ends.
 */
public final class PieceFrame extends BaseAction {
    public float angle;
    public float startAngle;

    public PieceFrame(Timeline timeline) {
        super(timeline);
    }

    /** Runs the angle back to 0 over the given time. */
    public final void bounce(float duration) {
        startAngle = angle;
        start(duration);
    }

    /** Ends the turn at once. */
    public final void release() {
        stop();
        angle = 0f;
    }

    @Override
    public final void update(float progress) {
        angle = startAngle * (1f - progress);
    }

    @Override
    public final void applyTarget() {
        angle = 0f;
    }
}
