package app.anim;

import app.animation.PuzzleTileList;

/**
 * Makes the animations of one game, all on the same {@link Timeline} (which its callers name
 * timeline, data, frames or context).
 */
public final class AnimationData {
    public final Timeline timeline;
    public final Timeline data;
    public final Timeline frames;
    public final Timeline context;

    public AnimationData(Timeline timeline) {
        this.timeline = timeline;
        this.data = timeline;
        this.frames = timeline;
        this.context = timeline;
    }

    /** An opacity, shown at first or not. */
    public final AlphaSource createAlpha(boolean shown) {
        return new AlphaSource(timeline, shown);
    }

    public final AlphaSource create(boolean shown) {
        return createAlpha(shown);
    }

    public final AlphaSource createSource(boolean shown) {
        return createAlpha(shown);
    }

    public final AlphaSource createAnimation(boolean shown) {
        return createAlpha(shown);
    }

    public final Pulse createPulse() {
        return new Pulse(timeline, 0);
    }

    /** A delayed call. */
    public final PuzzleTileList newTileList() {
        return new PuzzleTileList(timeline);
    }

    public final PuzzleTileList createTween() {
        return newTileList();
    }

    public final PuzzleTileList createCorner() {
        return newTileList();
    }
}
