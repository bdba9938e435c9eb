package app.layout;

import com.badlogic.gdx.math.Vector2;

/** A two-finger zoom: the pointers, their distance and the zoom when it began, and the table point between them. */
public final class PinchState {
    public int pointerA = -1;
    public int pointerB = -1;
    public double distance;
    public float scale;
    public final Vector2 midpoint = new Vector2();
}
