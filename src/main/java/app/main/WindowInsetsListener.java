/*
 * Measures the top screen cutout from the window insets and publishes it in the static
 * CategoryNames.topInset. The insets are returned unchanged for further dispatch.
 */
package app.main;

import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import cos.mos.jigsaw.MainActivity;

import app.jigsaw.category.CategoryNames;

public final class WindowInsetsListener implements View.OnApplyWindowInsetsListener {

  @Override
  public final WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
    int state = MainActivity.INITIAL_STATE;
    DisplayCutout cutout = insets.getDisplayCutout();
    // Without a cutout, the stored inset keeps its previous value, and below API 28 it is reset to
    // 0. For rects with top 0 and bottoms 80 and 96, the result is 96, and a rect starting lower
    // down is ignored.
    if (cutout != null) {
      int previousInset = CategoryNames.topInset;
      int topInset = 0;
      if (Build.VERSION.SDK_INT >= 28) {
        // The safe top inset is the lowest bottom edge of the cutouts touching the top of the screen
        for (Rect rect : cutout.getBoundingRects()) {
          System.out.println("test top safe rect : " + rect.toString());
          if (rect.top == 0) {
            topInset = Math.max(topInset, rect.bottom);
          }
        }
      }

      System.out.println("test top safe: " + topInset + "px");
      CategoryNames.topInset = topInset;
    }

    return insets;
  }
}
