package app.anim;

/**
 * A timed action on a {@link Timeline}: once started it is stepped every frame, gets its progress
 * from 0 to 1 through {@link #update}, and when its time is up {@link #applyTarget} and
 * {@link #run} end it.
 */
public abstract class BaseAction implements Runnable {
    public final Timeline timeline;
    public boolean running;
    public float duration;
    public float time;

    protected BaseAction(Timeline timeline) {
        this.timeline = timeline;
    }

    /** Starts (or restarts) the action; it ends after duration seconds. */
    public void start(float duration) {
        this.duration = duration;
        this.time = 0f;
        if (!running) {
            running = true;
            timeline.active.add(this);
        }
    }

    /** Takes the action off the timeline without ending it. */
    public void stop() {
        if (running) {
            running = false;
            timeline.active.remove(this);
        }
    }

    final void step(float delta) {
        time += delta;
        if (time >= duration) {
            stop();
            update(1f);
            applyTarget();
            run();
        } else {
            update(time / duration);
        }
    }

    /** Ends the action at once, as if its time were up. */
    public void flush() {
        if (running) {
            stop();
            update(1f);
            applyTarget();
        }
        run();
    }

    public void reset() {
        stop();
    }

    /** Progress from 0 to 1. */
    public abstract void update(float progress);

    /** Called when the action ends, before run. */
    public void applyTarget() {
    }

    @Override
    public void run() {
    }
}
