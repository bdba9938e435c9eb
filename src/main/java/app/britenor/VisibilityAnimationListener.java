/*
 * View-animation listener for coin views: in mode 0 the end callback hides the CoinRaiseView by
 * setting it GONE (8), so it stops taking layout space once its animation finishes. Other modes,
 * and the start and repeat callbacks, change nothing.
 */
package app.britenor;

import android.view.animation.Animation;

import cos.mos.jigsaw.awards.AwardsFragment;
import cos.mos.jigsaw.customviews.CoinRaiseView;

public final class VisibilityAnimationListener implements Animation.AnimationListener {

    public final int mode;
    public final Object target;

    /**
     * When mode is 0 the target must be a CoinRaiseView, or the end callback's cast throws.
     */
    public VisibilityAnimationListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    private final void handleCancel(Animation animation) {
    }

    private final void handleEnd(Animation animation) {
    }

    private final void handleRepeat(Animation animation) {
    }

    private final void handleStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        switch (mode) {
            case 0:
                ((CoinRaiseView) target).setVisibility(8);
                return;
            default:
                // The awards screen's coin view: none of its layout bindings holds one, and
                // nothing builds this kind.
                return;

        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        int i = mode;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        int i = mode;
    }
}
