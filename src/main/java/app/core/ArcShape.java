/*
 * Traces a corner into an EdgePath: an arc sized by angle times interpolation, then a straight
 * line.
 */
package app.core;

import app.outline.BaseShape;

public final class ArcShape extends BaseShape {
    public ArcShape() {}

    @Override
    public final void draw(EdgePath path, float angle, float interpolation) {
        float radius = angle * interpolation;
        path.addArc(radius, 180.0F, 90.0F);
        // sin(90°) is 1 and sin(0°) is 0, so the line ends at about (radius, 0).
        float x = (float) (Math.sin(Math.toRadians(90.0F)) * interpolation * angle);
        float y = (float) (Math.sin(Math.toRadians(0.0F)) * interpolation * angle);
        path.lineTo(x, y);
    }
}
