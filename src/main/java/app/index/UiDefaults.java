package app.index;

import app.input.PieceCell;

import com.badlogic.gdx.graphics.Color;

import app.jigsaw.category.CategoryNames;

/**
 * Shared UI state: a global scale factor, common colors and layout values.
 */
public abstract class UiDefaults {

    /**
     * Multiplies CategoryNames.baseScale in getScale; e.g. baseScale 2 and scaleFactor 1.5 give 3.
     */
    public static float                                 scaleFactor          = 1f;

    /**
     * Color components and alpha run 0 to 1; alpha 0.17 means a mostly transparent black.
     */
    public static final Color                          shadowColor          = new Color(0f, 0f, 0f, 0.17f);
    public static final Color                          faintHighlightColor  = new Color(1f, 1f, 1f, 0.1f);
    public static final Color                          halfWhiteColor       = new Color(1f, 1f, 1f, 0.5f);


    /**
     * Each index 0 to 4 appears exactly once.
     */
    public static final int[]                         order                 = new int[]{ 3, 2, 1, 0, 4};

    public static float                                 emphasisScale        = 1.2f;

    public static final float[]         weights              = {0.8f, 0.2f, 0.1f, 0.05f};
    /**
     * Layout values stay zero or null until set; they are mutable statics shared by all callers.
     */
    public static int                                   viewWidth = 0;
    public static int                                    viewHeight          = 0;
    public static float                                  offsetX              = 0f;
    public static float                                 offsetY              = 0f;
    public static float                                  cellSize            = 0f;
    public static int                                    columns        = 0;
    public static int                                    rows            = 0;
    public static float                                  originX              = 0f;
    public static float                                 originY           = 0f;
    public static PieceCell                    activeCell    = null;

    static {
        new Color(-825307393);
    }

    public static float getScale() {
        return CategoryNames.baseScale * scaleFactor;
    }
}
