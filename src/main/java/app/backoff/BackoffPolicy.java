package app.backoff;

import app.anim.Cancelable;

/** Listeners of a piece's glide; kind 13 waits on a piece settling into its place and asks nothing more. */
public final class BackoffPolicy implements Cancelable {
    public final int kind;

    public BackoffPolicy(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onCancel() {
        return true;
    }

    @Override
    public boolean onStop() {
        return true;
    }
}
