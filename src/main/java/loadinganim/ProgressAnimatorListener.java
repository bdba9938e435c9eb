package loadinganim;

import android.animation.ValueAnimator;

import cos.mos.jigsaw.loading.LoadingView;

/**
 * Moves the loading view's progress along an animation (kind 0): from start at the beginning to
 * start + span at the end.
 */
public final class ProgressAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final LoadingView view;
    public final float start;
    public final float span;
    public final int kind;

    public ProgressAnimatorListener(LoadingView view, float start, float span, int kind) {
        this.view = view;
        this.start = start;
        this.span = span;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.setProgress(start + span * animation.getAnimatedFraction());
    }
}
