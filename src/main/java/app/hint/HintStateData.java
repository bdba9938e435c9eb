package app.hint;

import app.anim.AlphaSource;

/**
 * The picture shown under the pieces: off (mode 1), the full preview (mode 2) or the faint ghost
 * (mode 3). {@link #alpha} (also named source) fades between them; once settled the picture is
 * drawn at {@link #opacity}.
 */
public final class HintStateData {
    public static final float GHOST = 0.3f;

    public final AlphaSource alpha;
    public final AlphaSource source;
    public float opacity;
    public int mode = 1;

    public HintStateData(AlphaSource alpha) {
        this.alpha = alpha;
        this.source = alpha;
    }

    /**
     * Switches to a mode and returns the opacity to fade from and the one to fade to. The two
     * arguments are the mode (1 to 3) and whether to start from nothing (0 or 1), in either order.
     */
    public final float[] updateSkeletonPosition(int first, int second) {
        int next = Math.max(first, second);
        boolean fromNothing = Math.min(first, second) == 1;
        float to = next == 2 ? 1f : next == 3 ? GHOST : 0f;
        float from = fromNothing ? 0f : alpha.value();
        mode = next;
        opacity = to;
        return new float[]{from, to};
    }
}
