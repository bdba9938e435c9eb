package app.input;

import app.assets.Animator2;

/** Plays a sound when its time comes: kind 0 the section's win, 1 a piece snapping into place. */
public final class Callback implements Runnable {
    public final Animator2 sounds;
    public final int kind;

    public Callback(Animator2 sounds, int kind) {
        this.sounds = sounds;
        this.kind = kind;
    }

    @Override
    public void run() {
        sounds.play(kind == 0 ? 1 : 3);
    }
}
