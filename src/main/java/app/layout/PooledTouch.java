package app.layout;

import app.anim.Cancelable;
import app.core2.TaskQueue;
import app.input.Piece;

import com.badlogic.gdx.utils.Pool;

/**
 * Pooled entry carrying a piece; cancelling or stopping it hands it back
 * to its {@link TaskQueue}.
 */
public final class PooledTouch implements Cancelable, Pool.Poolable {
    public TaskQueue pool;
    public Piece target;

    @Override
    public boolean onCancel() {
        // Cancelling and stopping both hand the entry back to its queue; each reports the request
        // as handled.
        TaskQueue.releaseItem(pool,this);
        return true;
    }

    @Override
    public void reset() {
        // A pooled entry keeps no reference to its queue or piece.
        pool = null;
        target = null;
    }

    @Override
    public boolean onStop() {
        TaskQueue.releaseItem(pool,this);
        return true;
    }
}
