/*
 * Draws a horizontal progress bar: a rounded rectangle across the full width in the background
 * colour, then a second one in the progress colour from the left edge to width × progress. The
 * size is cached in onSizeChanged, and both setters invalidate so onDraw repaints with the new
 * values.
 */
package cos.mos.jigsaw.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ProgressView extends View {

  public final Context context;

  public float radius;

  public int width, height;

  public final RectF bounds;

  public final Paint paint;

  public final int backgroundColor, progressColor;

  public float progress;

  // ========== CONSTRUCTORS =================================================================== //
  public ProgressView(Context context, AttributeSet attrs) {
    super(context, attrs);

    // ========== INITIALISATION ========================================================= //

    this.context = context;
    // With radius 0 the corners are square until setRadius is called.
    radius = 0;
    bounds = new RectF();
    paint = new Paint();
    paint.setFilterBitmap(true);
    paint.setAntiAlias(true);
    backgroundColor = Color.parseColor("#E3DEEB");
    progressColor = Color.parseColor("#7129E3");
  }

  public float getProgress() {
    return progress;
  }

  @Override
  public final void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    // ========== BACKGROUND ======================================================================

    paint.setColor(backgroundColor);
    bounds.left = 0;
    bounds.top = 0;
    // width and height stay 0 until the first onSizeChanged, so nothing visible is drawn before
    // layout.
    bounds.right = width;
    bounds.bottom = height;
    canvas.drawRoundRect(bounds, radius, radius, paint);

    // ========== PROGRESS ========================================================================

    paint.setColor(progressColor);
    // For example, width 300 and progress 0.4 give a right edge of 120; left, top and bottom are
    // reused from the background pass.
    float p = width * progress;
    bounds.right = p;
    canvas.drawRoundRect(bounds, radius, radius, paint);
  }

  @Override
  public final void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);

    width = w;
    height = h;
  }

  public void setProgress(float progress) {
    this.progress = progress;
    // Only the upper bound is capped: 1.3 is stored and drawn as 1, so the bar never extends past
    // the view.
    this.progress = Math.min(progress, 1f);
    invalidate();
  }

  public void setRadius(float radius) {
    this.radius = radius;
    invalidate();
  }
}
