/*
 * Process-wide static values for drawing and dragging: a scale multiplier, three translucent
 * colors, a drag zoom, fade levels, and pointer, drag and selection values. Every non-final field
 * is a plain static, so a write by one caller changes the value for every other caller. getScale
 * combines scaleFactor with CategoryNames.baseScale.
 */
package app.index;

import app.input.PieceCell;

import com.badlogic.gdx.graphics.Color;

import app.jigsaw.category.CategoryNames;

/**
 * Shared UI state: a global scale factor, common colors and layout values.
 */
public abstract class UiDefaults {

    /**
     * Multiplies CategoryNames.baseScale in getScale, so a value of 1 leaves it unchanged.
     */
    public static float                                 scaleFactor          = 1f;

    /**
     * These are final only as references. libGDX Color fields are public and mutable, so calling
     * set on one of these colors changes it for every user.
     */
    public static final Color                          shadowColor          = new Color(0f, 0f, 0f, 0.17f);
    public static final Color                          highlightColor  = new Color(1f, 1f, 1f, 0.1f);
    public static final Color                          overlayColor       = new Color(1f, 1f, 1f, 0.5f);


    /**
     * Holds each value from 0 to 4 exactly once, with the first four in reverse order.
     */
    public static final int[]                         order                 = new int[]{ 3, 2, 1, 0, 4};

    public static float                                 dragScale        = 1.2f;

    /**
     * Four values that fall from 0.8 down to 0.05, each smaller than the one before.
     */
    public static final float[]         fadeLevels              = {0.8f, 0.2f, 0.1f, 0.05f};
    public static int                                   activePointer = 0;
    public static int                                    pointerCount          = 0;
    public static float                                  dragX              = 0f;
    public static float                                 dragY              = 0f;
    public static float                                  spacing            = 0f;
    public static int                                    selectedIndex        = 0;
    public static int                                    pendingIndex            = 0;
    public static float                                  fadeSpeed              = 0f;
    public static float                                 fadeProgress           = 0f;
    public static PieceCell                    currentListener    = null;

    static {
        new Color(-825307393);
    }

    /**
     * Example: with baseScale 2 and scaleFactor 1.5 this returns 3. The result is recomputed on
     * every call, so a change to either value shows up at once.
     */
    public static float getScale() {
        return CategoryNames.baseScale * scaleFactor;
    }
}
