package app.layout;

import com.badlogic.gdx.math.Vector2;

import app.input.Piece;

/** State of the active pointer: the touched piece, its points and indices. */
public final class PointerState {
    public Piece target = null;
    public final Vector2 startPoint = new Vector2(), currentPoint = new Vector2();
    /**
     * -1 means no active pointer, since libGDX pointer indices start at 0.
     */
    public int activePointer = -1, hitIndex, hitSubIndex;
    public boolean dragging = false;
}
