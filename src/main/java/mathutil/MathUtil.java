package mathutil;

/** Arithmetic the tray's drag uses. */
public abstract class MathUtil {
    /** (a - b) * scale + offset: how high a piece lifts above the finger, from the finger's height. */
    public static float scaledDifference(float a, float b, float scale, float offset) {
        return (a - b) * scale + offset;
    }
}
