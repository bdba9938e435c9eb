/*
 * Runs one task after a delay on the Timeline. runAfter, or its aliases animate and schedule,
 * stores the task and starts the action for that many seconds. When BaseAction.step finds the time
 * up, it calls run, which sets the flags back and runs the task. reset drops a waiting task
 * without running it.
 */
package app.animation;

import app.anim.BaseAction;
import app.anim.Timeline;

/**
 * Runs a task once a delay has passed. {@link #done} and {@link #ready} are both true while
 * nothing waits.
 */
public final class PuzzleTileList extends BaseAction {
    public boolean done = true;
    public boolean ready = true;
    public Runnable task;

    public PuzzleTileList(Timeline timeline) {
        super(timeline);
    }

    public final void runAfter(float delay, Runnable task) {
        this.task = task;
        done = false;
        ready = false;
        start(delay);
    }

    public final void animate(float delay, Runnable task) {
        runAfter(delay, task);
    }

    @Override
    public final void update(float progress) {
    }

    @Override
    public final void run() {
        // The task is cleared before it runs, so it can call runAfter again to schedule itself
        // without the new task being wiped.
        Runnable pending = task;
        task = null;
        done = true;
        ready = true;
        if (pending != null) {
            pending.run();
        }
    }

    @Override
    public final void reset() {
        super.reset();
        task = null;
        done = true;
        ready = true;
    }

    public final void schedule(float delay, Runnable task) {
        runAfter(delay, task);
    }
}
