/*
 * Holds the four ring-corner angles, in radians, that RadialLayout.updateLayout computes from
 * atan2.
 */
package app.layout;

public final class CornerAngles {
    public float topLeftAngle;
    public float topRightAngle;
    public float bottomLeftAngle;
    public float bottomRightAngle;
}
