package app.anim;

/**
 * A button's press bounce: the scale swells and settles back to 1. Kind 1 is a flash that only
 * shows while {@link #enabled}; it turns itself off when it ends.
 */
public final class Pulse extends BaseAction {
    public static final float PRESS = 0.2f;
    public static final float SWELL = 0.15f;

    public final int kind;
    public boolean enabled;
    public float from;
    public float to;
    public float progress;

    public Pulse(Timeline timeline, int kind) {
        super(timeline);
        this.kind = kind;
        this.enabled = true;
    }

    /** One press bounce. */
    public final void start() {
        animate(0f, 1f, PRESS);
    }

    /** Runs the bounce from one point of it to another over the given time. */
    public final void animate(float from, float to, float duration) {
        this.from = from;
        this.to = to;
        this.progress = from;
        start(duration);
    }

    /** The scale to draw with: 1 at rest. */
    public final float value() {
        if (!running) {
            return 1f;
        }
        float p = progress - (float) Math.floor(progress);
        return 1f + SWELL * (float) Math.sin(Math.PI * p);
    }

    public final float getScale() {
        return value();
    }

    public final float scale() {
        return value();
    }

    @Override
    public final void update(float p) {
        progress = from + (to - from) * p;
    }

    @Override
    public final void applyTarget() {
        progress = to;
        if (kind == 1) {
            enabled = false;
        }
    }
}
