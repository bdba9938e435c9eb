package app.pointer;

import com.badlogic.gdx.math.Vector2;

/** A pointer and what it holds: the table point it grabbed, or the card it drags. */
public final class PointerSlot {
    public Object position;
    public int pointer = -1;

    /** Kind 5 holds a table point. */
    public PointerSlot(int kind) {
        if (kind == 5) {
            position = new Vector2();
        }
    }
}
