package app.jigsaw.core;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Provides screen dimension calculations and unit conversions.
 * Handles density-independent pixel calculations based on device screen.
 */
public final class ScreenMetrics {

    public final Context context;

    public ScreenMetrics(Application app) {
        context = app.getApplicationContext();
    }

    // =========================================================================
    //  DIMENSION CALCULATIONS
    // =========================================================================

    /**
     * Returns the real screen height in pixels, including system decorations.
     */
    public final int getRealHeight() {
        // getRealMetrics includes the system bars, so this height can be larger than the one
        // getMetrics reports.
        DisplayMetrics m = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay()
                .getRealMetrics(m);
        return m.heightPixels;
    }

    /**
     * Returns the screen width in pixels.
     */
    public final int getScreenWidth() {
        DisplayMetrics m = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay()
                .getMetrics(m);
        return m.widthPixels;
    }

    // =========================================================================
    //  DP HELPERS
    // =========================================================================

    /**
     * Converts a dp value to actual pixels based on device density.
     * Base density is 160 DPI (mdpi).
     *
     * @param dp the size in density-independent pixels
     * @return the equivalent size in pixels for this device
     */
    public final float dpToPx(float dp) {
        DisplayMetrics m = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay()
                .getMetrics(m);
        // densityDpi / 160 is the density scale. For example, 10 dp at 480 dpi gives 10 * 480 /
        // 160 = 30 px.
        return (dp * m.densityDpi) / 160.0f;
    }

    // =========================================================================
    //  RESPONSIVE SCALING
    // =========================================================================

    /**
     * Calculates a scale factor based on a 360 pixel reference width.
     *
     * @return the screen width divided by 360
     */
    public final float getScaleFactor() {
        // Based on the app-area width from getMetrics, not the real width. For example, a 1080 px
        // width gives a factor of 3.0.
        return (float) getScreenWidth() / 360f;
    }

    /**
     * Scales a float value relative to the reference width and truncates it.
     */
    public final int scaleToInt(float value) {
        // The cast truncates toward zero: 10.9 becomes 10 and -10.9 becomes -10.
        return (int) (value * getScaleFactor());
    }

    /**
     * Scales an integer value relative to the reference width and truncates it.
     */
    public final int scaleIntToInt(int value) {
        return (int) (value * getScaleFactor());
    }

    /**
     * Scales an integer value relative to the reference width.
     */
    public final float scaleToFloat(int value) {
        return value * getScaleFactor();
    }

    /**
     * Returns 8 scaled units converted from pixels to dp.
     */
    public final float getEightDpInDp() {
        // This is 8 units scaled by width, in pixels. At a 1080 px width it is 24 px.
        float eightDpInPx = 8f * getScaleFactor();
        DisplayMetrics m = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay()
                .getMetrics(m);
        // Converts pixels back to dp. For example, 24 px at 480 dpi gives 24 * 160 / 480 = 8 dp.
        return eightDpInPx * 160f / m.densityDpi;
    }

    /** scaleIntToInt under the name the gallery uses. */
    public final int scaledSize(int value) {
        return scaleIntToInt(value);
    }

    /** scaleToFloat under the name the gallery uses. */
    public final float scaledSizeF(int value) {
        return scaleToFloat(value);
    }
}
