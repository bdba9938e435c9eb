package app.layout;

import com.badlogic.gdx.math.Vector2;

/** A tracked position with its last indices, time and value. */
public final class TrackPoint {
    public final Vector2 pos = new Vector2();
    /**
     * Indices start at -1 rather than 0, unlike the time and value.
     */
    public int lastIndex = -1, lastSubIndex = -1;
    public double lastTime = 0;
    public float lastValue = 0;
}
