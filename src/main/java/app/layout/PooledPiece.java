/*
 * A pooled marker record for one piece, holding its ring offset, marker angle and overlap flag.
 */
package app.layout;

import app.input.Piece;
import com.badlogic.gdx.utils.Pool;

public final class PooledPiece implements Pool.Poolable {
    public Piece source;
    public float offsetX;
    public float offsetY;
    public boolean blocked;
    public float angle;

    /**
     * Only the piece reference is cleared on reset; placeNode overwrites the other fields each
     * time.
     */
    @Override
    public final void reset() {
        this.source = null;
    }
}
