package app.pool;

import app.layout.PooledPiece;
import app.layout.PooledTouch;

import com.badlogic.gdx.utils.Pool;

/** A pool of the game's reusable entries; kind 4 holds PooledTouch entries, kind 5 PooledPiece nodes. */
public final class ArrayPool extends Pool {
    public final int kind;

    public ArrayPool(int kind, byte unused) {
        this.kind = kind;
    }

    @Override
    protected Object newObject() {
        switch (kind) {
            case 4:
                return new PooledTouch();
            default:
                return new PooledPiece();
        }
    }
}
