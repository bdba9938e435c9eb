package app.cards;

import app.animation.ImageRenderer;
import app.input.Piece;

import com.badlogic.gdx.utils.Pool;

/**
 * A piece's card in the tray: where it sits along the tray (position, its centre), the scale it is
 * drawn at, how far it reaches before and after its centre, the height of its centre (anchor),
 * and whether the edge filter hides it.
 */
public final class CardEntry implements Pool.Poolable {
    public final ImageRenderer renderer;
    public Piece piece;
    public float position;
    public float scale;
    public float anchor;
    public float leadSize;
    public float trailSize;
    public boolean hidden;

    public CardEntry(ImageRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void reset() {
        renderer.reset();
        piece = null;
        position = 0f;
        hidden = false;
    }

    /** The drawn size, under the name the tray drawing reads it by. */
    public float getSize() {
        return scale;
    }
}
