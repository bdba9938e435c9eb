/*
 * Turns each animation frame into a countdown by posting totalProgress minus the animator's
 * current value to the CoinManager's coinLiveData.
 */
package app.jigsaw.core;

import android.animation.ValueAnimator;

public final class ProgressAnimListener implements ValueAnimator.AnimatorUpdateListener {
    public final CoinManager manager;
    public final int totalProgress;

    public ProgressAnimListener(CoinManager manager, int totalProgress) {
        this.manager = manager;
        this.totalProgress = totalProgress;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        CoinManager manager = this.manager;
        int current = this.totalProgress;
        Object val = animator.getAnimatedValue();

        // The animator must produce Integer values. With total 100 and value 30 the posted value
        // is 70. postValue may be called from any thread.
        Integer animValue = (Integer) val;
        int remaining = current - animValue;

        androidx.lifecycle.MutableLiveData liveData = manager.coinLiveData;

        liveData.postValue(remaining);
    }
}
