/*
 * Draws a horizontal bar as two rounded rectangles: a full-width track, then a fill from the left
 * edge whose width is viewWidth times progress. setProgress and setRadius store their value and
 * call invalidate so onDraw repaints, and onSizeChanged supplies the size. Both colors start as
 * white, so the fill cannot be told apart from the track until one of them is changed.
 */
package cos.mos.jigsaw.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ProgressView extends View {
    public float radius, progress;
    /**
     * trackColor and progressColor are plain fields, and writing them does not call invalidate,
     * unlike the two setters.
     */
    public int viewWidth, viewHeight, trackColor, progressColor;

    public final RectF bounds;
    public final Paint paint;
    public final Context context;


    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        bounds = new RectF();
        paint = new Paint();

        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);

        trackColor = Color.WHITE;
        progressColor = Color.WHITE;

    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setColor(trackColor);

        // One RectF is reused for both shapes to avoid allocating during drawing; only its right
        // edge changes between the two draws.
        bounds.left = bounds.top = 0;
        bounds.right = viewWidth;
        bounds.bottom = viewHeight;

        canvas.drawRoundRect(bounds, radius, radius, paint);

        paint.setColor(progressColor);

        // progress acts as a fraction: with a 200 px wide view and progress 0.25 the fill ends at
        // x 50, and a radius of 0 gives square corners.
        bounds.right = viewWidth * progress;

        canvas.drawRoundRect(bounds, radius, radius, paint);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        viewWidth = w;
        viewHeight = h;

    }

    public void setProgress(float progressRatio) {
        progress = progressRatio;

        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;

        invalidate();
    }

}
