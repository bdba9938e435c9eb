package app.anim;

/**
 * An opacity that fades between levels on the timeline. {@link #enabled} is whether the thing it
 * belongs to is shown (or on its way there); {@link #value} is the opacity to draw with now.
 */
public final class AlphaSource extends BaseAction {
    public static final float FADE = 0.2f;

    public boolean enabled;
    /** True while a fade is running. */
    public boolean animating;
    /** True while a fade towards shown is running. */
    public boolean active;
    /** True while a delayed fade waits to begin. */
    public boolean queued;
    public float from;
    public float to;
    public float current;
    public float delay;

    public AlphaSource(Timeline timeline, boolean shown) {
        super(timeline);
        this.enabled = shown;
        this.current = shown ? 1f : 0f;
        this.to = current;
    }

    public final float value() {
        return current;
    }

    public final float getAlpha() {
        return current;
    }

    public final boolean isVisible() {
        return current > 0f || animating;
    }

    /** Fades from one opacity to another; a zero duration sets it at once. */
    public final void moveTo(float from, float to, float duration) {
        this.from = from;
        this.to = to;
        this.delay = 0f;
        queued = false;
        if (duration <= 0f) {
            stop();
            current = to;
            animating = false;
            active = false;
            return;
        }
        current = from;
        animating = true;
        active = to > from;
        start(duration);
    }

    /** Sets the opacity at once, with from as the level it would fade back from. */
    public final void setPosition(float from, float to) {
        stop();
        this.from = from;
        this.to = to;
        current = to;
        animating = false;
        active = false;
        queued = false;
    }

    /** Fades in over the given time. */
    public final void show(float duration) {
        enabled = true;
        moveTo(current, 1f, duration);
    }

    /** Hides at once. */
    public final void hide() {
        enabled = false;
        setPosition(0f, 0f);
    }

    /** Closes: fades out quickly. */
    public final void fadeIn() {
        enabled = false;
        moveTo(current, 0f, FADE);
    }

    /** Closes with the normal fade. */
    public final void fadeOut() {
        enabled = false;
        moveTo(current, 0f, FADE);
    }

    /** Opens after a short wait. */
    public final void fadeInDelayed() {
        enabled = true;
        moveTo(current, current, 0f);
        from = current;
        to = 1f;
        delay = 0.1f;
        queued = true;
        animating = true;
        active = true;
        start(delay + FADE);
    }

    @Override
    public final void update(float progress) {
        float elapsed = progress * duration;
        if (elapsed < delay) {
            return;
        }
        queued = false;
        float span = duration - delay;
        float p = span <= 0f ? 1f : (elapsed - delay) / span;
        current = from + (to - from) * p;
    }

    @Override
    public final void applyTarget() {
        current = to;
        animating = false;
        active = false;
        queued = false;
    }

    /** The opacity, under the name the tray drawing reads it by. */
    public final float color() {
        return current;
    }
}
