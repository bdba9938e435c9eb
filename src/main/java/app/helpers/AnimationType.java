/*
 * Kinds of entry animation: fade, slide from an edge, or scale.
 */
package app.helpers;

public enum AnimationType {
    ALPHA,
    SLIDE_IN_LEFT,
    SLIDE_IN_RIGHT,
    SLIDE_IN_BOTTOM,
    SLIDE_IN_TOP,
    SCALE
}
