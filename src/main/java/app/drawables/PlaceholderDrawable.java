/*
 * Draws a loading icon centred in the drawable's bounds and rotated by angle. A ValueAnimator
 * sweeps angle from 0 to 360 degrees every second, repeats indefinitely, and invalidates the
 * drawable on each frame. start, stop and isRunning pass straight through to that animator. The
 * second factory builds an unrelated looping AnimationDrawable from four frames.
 */
package app.drawables;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

/**
 * The placeholder shown while a picture loads: an icon of the given size, centred and turning once
 * a second while started. The four-frame variant is a plain frame animation.
 */
public final class PlaceholderDrawable extends Drawable implements Animatable {

    public final Drawable icon;
    public final int size;
    public final ValueAnimator animator;
    /**
     * Rotation in degrees. The animator writes it and draw reads it.
     */
    public float angle;

    public PlaceholderDrawable(Drawable icon, int size) {
        this.icon = icon;
        this.size = size;
        animator = ValueAnimator.ofFloat(0f, 360f);
        animator.setDuration(1000L);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        // Runs on each animation frame. invalidateSelf triggers a redraw, so draw picks up the new
        // angle.
        animator.addUpdateListener(animation -> {
            angle = (Float) animation.getAnimatedValue();
            invalidateSelf();
        });
    }

    /** The turning icon resId, drawn size pixels square. */
    public static PlaceholderDrawable create(Context context, int resId, int size) {
        return new PlaceholderDrawable(ContextCompat.getDrawable(context, resId), size);
    }

    /** The four pictures shown one after another, 150 ms each, repeating. */
    public static AnimationDrawable create(Context context, int frame1, int frame2, int frame3, int frame4) {
        AnimationDrawable animation = new AnimationDrawable();
        for (int frame : new int[]{frame1, frame2, frame3, frame4}) {
            // At 150 ms per frame, one full cycle of the four frames takes 600 ms.
            animation.addFrame(ContextCompat.getDrawable(context, frame), 150);
        }
        animation.setOneShot(false);
        return animation;
    }

    @Override
    public void draw(Canvas canvas) {
        // When there is no icon, nothing is drawn. setAlpha and setColorFilter skip the icon the
        // same way.
        if (icon == null) {
            return;
        }
        Rect bounds = getBounds();
        // Example: bounds 0,0 to 200,100 with size 48 give left 100-24=76 and top 50-24=26, so the
        // icon spans 76 to 124 horizontally and 26 to 74 vertically.
        int left = bounds.centerX() - size / 2;
        int top = bounds.centerY() - size / 2;
        icon.setBounds(left, top, left + size, top + size);
        // Restoring to this save count keeps the rotation from affecting anything drawn on the
        // canvas afterwards.
        int save = canvas.save();
        canvas.rotate(angle, bounds.centerX(), bounds.centerY());
        icon.draw(canvas);
        canvas.restoreToCount(save);
    }

    @Override
    public void setAlpha(int alpha) {
        if (icon != null) {
            icon.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (icon != null) {
            icon.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        // The check keeps a repeated start from restarting the sweep at 0 degrees.
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    public void stop() {
        // Cancelling leaves angle at its last value, so the icon stays tilted until the next
        // start.
        animator.cancel();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }
}
