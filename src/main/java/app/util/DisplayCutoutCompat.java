/*
 * Static helpers that set a window's display-cutout layout mode and create or build
 * PrecomputedText parameter builders from a TextPaint.
 */
package app.util;

import android.text.PrecomputedText;
import android.text.TextPaint;
import android.view.WindowManager;

public abstract class DisplayCutoutCompat {
  /**
   * NEVER keeps the window out of the cutout area, while setCutoutShortEdges allows drawing into
   * cutouts on the short edges.
   */
  public static void setCutoutNeverMode(WindowManager.LayoutParams layoutParams) {
    layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
  }
  
  public static PrecomputedText.Params.Builder createParamsBuilder(TextPaint textPaint) {
    return new PrecomputedText.Params.Builder(textPaint);
  }
  
  public static void buildParams(PrecomputedText.Params.Builder builder) {
    builder.build();
  }
  
  public static void setCutoutShortEdges(WindowManager.LayoutParams layoutParams) {
    layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
  }
}
