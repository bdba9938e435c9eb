package state;

import app.anim.Animator2;
import app.anim.Timeline;

/**
 * The tutorial board's stage and its guide animation. Stage 1 is the guide hand and bar that the
 * tutorial screen draws from the animator's progress; the animator's listener restarts it when it
 * ends (MultiDelegate kind 10).
 */
public final class BoardState {
    public int stage;
    public final Animator2 animator;

    public BoardState(Timeline timeline) {
        this.animator = new Animator2(timeline);
    }
}
