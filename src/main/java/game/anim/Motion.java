package game.anim;

import app.anim.BaseAction;
import app.anim.Timeline;

/**
 * A clock for a scripted animation: {@link #time} runs from one mark to another at
 * {@link #speed} seconds for the span, once or over and over.
 */
public final class Motion extends BaseAction {
    public float time;
    public float speed = 1f;
    public boolean loop;
    public float from;
    public float to;

    public Motion(Timeline timeline) {
        super(timeline);
    }

    public final void move(float from, float to, float seconds) {
        this.from = from;
        this.to = to;
        this.time = from;
        start(seconds > 0f ? seconds : speed);
    }

    @Override
    public final void reset() {
        super.reset();
        time = 0f;
        loop = false;
    }

    @Override
    public final void update(float progress) {
        time = from + (to - from) * progress;
    }

    @Override
    public final void run() {
        if (loop) {
            move(from, to, duration);
        }
    }
}
