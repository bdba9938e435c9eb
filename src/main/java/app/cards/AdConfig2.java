package app.cards;

import app.anim.BaseAction;
import app.anim.Timeline;

/**
 * The tray's scroll: offset (0 to maxOffset) and the fling that carries it on after a swipe; past
 * either end it springs back. locked stops all scrolling.
 */
public final class AdConfig2 extends BaseAction {
    public static final float FLING = 0.6f;

    public float offset;
    public float maxOffset;
    public float velocity;
    public float progress;
    public boolean flinging;
    public boolean atRest = true;
    public boolean locked;
    private float startOffset;
    private float target;

    public AdConfig2(Timeline timeline) {
        super(timeline);
    }

    public final void setMaxOffset(float maxOffset) {
        this.maxOffset = Math.max(0f, maxOffset);
        if (offset > this.maxOffset) {
            setOffset(this.maxOffset);
        }
    }

    public final void setOffset(float offset) {
        stop();
        flinging = false;
        atRest = true;
        this.offset = offset;
    }

    /** Scrolls by a drag, with resistance past either end. */
    public final void scrollBy(float delta) {
        if (locked) {
            return;
        }
        stop();
        flinging = false;
        atRest = false;
        if (offset < 0f || offset > maxOffset) {
            delta /= 3f;
        }
        offset += delta;
    }

    /** Carries the fling on; strength from 0 to 1 scales how far it goes. */
    public final void step(float strength) {
        if (locked) {
            return;
        }
        startOffset = offset;
        target = Math.max(0f, Math.min(maxOffset, offset + velocity * FLING * strength));
        start(FLING * Math.max(0.2f, strength));
    }

    /** Springs back inside the ends after a drag. */
    public final void settle() {
        if (offset < 0f || offset > maxOffset) {
            startOffset = offset;
            target = offset < 0f ? 0f : maxOffset;
            start(0.2f);
        } else {
            atRest = true;
        }
    }

    @Override
    public final void update(float p) {
        float eased = 1f - (1f - p) * (1f - p);
        offset = startOffset + (target - startOffset) * eased;
    }

    @Override
    public final void applyTarget() {
        offset = target;
        flinging = false;
        atRest = true;
    }
}
