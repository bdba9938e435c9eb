package app.anim;

/**
 * A flash: the opacity rises to a peak, holds, falls back to 0, and repeats a number of times.
 * {@link #ready} is true while it shows.
 */
public final class ColorRenderer extends BaseAction {
    /** The flash opacity now; {@link #scale} always holds the same value. */
    public float alpha;
    public float scale;
    public boolean ready;
    public float peak;
    public float delay;
    public float rise;
    public float hold;
    public float fall;
    public float gap;
    public int count;

    public ColorRenderer(Timeline timeline) {
        super(timeline);
    }

    /** peak opacity, delay before the first flash, rise, hold and fall times, gap between flashes, flashes. */
    public final void animate(float peak, float delay, float rise, float hold, float fall, float gap, int count) {
        this.peak = peak;
        this.delay = delay;
        this.rise = rise;
        this.hold = hold;
        this.fall = fall;
        this.gap = gap;
        this.count = Math.max(1, count);
        setAlpha(0f);
        this.ready = true;
        float one = rise + hold + fall;
        start(delay + one * this.count + gap * (this.count - 1));
    }

    public final void pulse(float peak, float delay, float rise, float hold, float fall, float gap, int count) {
        animate(peak, delay, rise, hold, fall, gap, count);
    }

    @Override
    public final void update(float progress) {
        float t = progress * duration - delay;
        if (t < 0f) {
            setAlpha(0f);
            return;
        }
        float period = rise + hold + fall + gap;
        float local = period <= 0f ? 0f : t % period;
        if (local < rise) {
            setAlpha(rise <= 0f ? peak : peak * local / rise);
        } else if (local < rise + hold) {
            setAlpha(peak);
        } else if (local < rise + hold + fall) {
            setAlpha(fall <= 0f ? 0f : peak * (1f - (local - rise - hold) / fall));
        } else {
            setAlpha(0f);
        }
    }

    private void setAlpha(float value) {
        alpha = value;
        scale = value;
    }

    @Override
    public final void applyTarget() {
        setAlpha(0f);
        ready = false;
    }

    @Override
    public final void reset() {
        super.reset();
        setAlpha(0f);
        ready = false;
    }
}
