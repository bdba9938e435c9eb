/*
 * Update listener that copies the animator's current value into a seek bar's scale and redraws it:
 * mode 0 writes TabSeekBar.scale, any other mode TabSmallSeekBar.selectedScale. The animator must
 * produce Float values, since getAnimatedValue() is cast to Float.
 */
package app.britenor;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import cos.mos.jigsaw.customviews.TabSeekBar;
import cos.mos.jigsaw.customviews.TabSmallSeekBar;

public final class SeekBarUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final int mode;
    public final ViewGroup target;

    public SeekBarUpdateListener(ViewGroup target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i = mode;
        ViewGroup viewGroup = target;
        switch (i) {
            case 0:
                TabSeekBar tabSeekBar = (TabSeekBar) viewGroup;
                int i2 = TabSeekBar.defaultIndex;
                tabSeekBar.getClass();
                tabSeekBar.scale = (Float) valueAnimator.getAnimatedValue();
                // invalidate() schedules a redraw so the next draw pass uses the new scale;
                // without it the bar would keep its old size until something else redraws it.
                tabSeekBar.invalidate();
                return;
            default:
                TabSmallSeekBar tabSmallSeekBar = (TabSmallSeekBar) viewGroup;
                int i3 = TabSmallSeekBar.defaultIndex;
                tabSmallSeekBar.selectedScale = (Float) valueAnimator.getAnimatedValue();
                tabSmallSeekBar.invalidate();
                return;
        }
    }
}
