package app.input;

import app.anim.AnimationData;
import app.anim.Timeline;

/** What new pieces are built with: the animation factory and the timeline for their turns. */
public final class PieceContext {
    public final AnimationData animations;
    public final AnimationData factory;
    public final Timeline frameConfig;
    public final Timeline borderStyle;

    public PieceContext(Timeline timeline, AnimationData animations) {
        this.animations = animations;
        this.factory = animations;
        this.frameConfig = timeline;
        this.borderStyle = timeline;
    }
}
