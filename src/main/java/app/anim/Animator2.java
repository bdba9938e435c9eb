package app.anim;

import loading.LoadingCallback;

/**
 * A value that runs from one number to another over a time; {@link #progress} is the value now
 * and {@link #finished} tells that it has arrived. The listener hears when it stops at its end.
 */
public final class Animator2 extends BaseAction {
    public float from;
    public float to;
    public float progress;
    public boolean finished = true;
    public LoadingCallback listener;

    public Animator2(Timeline timeline) {
        super(timeline);
    }

    public final void animateTo(float from, float to, float duration) {
        this.from = from;
        this.to = to;
        this.progress = from;
        this.finished = false;
        start(duration);
    }

    public final void configure(float from, float to, float duration) {
        animateTo(from, to, duration);
    }

    @Override
    public final void update(float p) {
        progress = from + (to - from) * p;
    }

    @Override
    public final void applyTarget() {
        progress = to;
        finished = true;
    }

    @Override
    public final void run() {
        if (listener != null) {
            listener.onStop();
        }
    }
}
