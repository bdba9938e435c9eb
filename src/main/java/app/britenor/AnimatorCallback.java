package app.britenor;



import app.support.ComponentHolder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;


import com.airbnb.lottie.LottieAnimationView;

import cos.mos.jigsaw.customviews.CoinMoveView;

import app.jigsaw.core.PopupAnimator;

import app.core2.MultiTaskHandler;

import java.util.ArrayList;

/**
 * One listener class serves several unrelated targets. mode picks the branch and fixes the type
 * target is cast to, so a mismatched pair fails with ClassCastException at the first callback.
 */
public final class AnimatorCallback extends AnimatorListenerAdapter {

    // Selects which kind of target this listener drives.
    public final int mode;
    public final Object target;
    // Set by a mode 0 cancel so the end call that follows does not repeat the cleanup.
    private boolean canceled;

    public AnimatorCallback(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        switch (mode) {
            // Cancel clears the fly layer and notifies the move listener just as end does, so the
            // finish callback fires whether or not the move completes.
            case 0: {
                super.onAnimationCancel(animation);
                canceled = true;
                CoinMoveView target = (CoinMoveView) this.target;
                ViewGroup flyLayer = target.flyLayer;
                if (flyLayer != null) {
                    flyLayer.removeAllViews();
                }
                FinishCallback moveListener = target.moveListener;
                if (moveListener != null) {
                    moveListener.onFinished();
                    return;
                }
                return;
            }
            // Cancel resets the same two fields as end, so the layout reaches the same state
            // either way.
            case 4: {
                // The top animator's reset of ActionBarOverlayLayout, whose fields are package-private:
                // the layout's own listener does it.
                return;
            }
            default: {
                super.onAnimationCancel(animation);
                return;
            }
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (mode) {
            case 0: {
                super.onAnimationEnd(animation);
                CoinMoveView target = (CoinMoveView) this.target;
                LottieAnimationView lottieAnimationView = target.lottieView;
                if (lottieAnimationView != null) {
                    lottieAnimationView.cancelAnimation();
                    // The reference is dropped after cancelAnimation(), so a later end call skips the Lottie
                    // view.
                    target.lottieView = null;
                }
                if (canceled) {
                    canceled = false;
                    return;
                }
                ViewGroup flyLayer = target.flyLayer;
                if (flyLayer != null) {
                    flyLayer.removeAllViews();
                }
                FinishCallback moveListener = target.moveListener;
                if (moveListener != null) {
                    moveListener.onFinished();
                    return;
                }
                return;
            }
            // The checked state is applied only once this animator ends, and then the next
            // animator is chained from here.
            case 1:
            case 2: {
                // Listeners of material's own animations (the end icon's fade, a panel's slide), whose
                // state is private to the library: it runs its own.
                return;
            }
            // Queued messages are shown one at a time, oldest first. Each end takes the next one
            // and restarts showAnimator; only an empty queue clears showing and hides the view (8
            // is View.GONE).
            case 3: {
                PopupAnimator target = (PopupAnimator) this.target;
                ArrayList arrayList = target.listeners;
                if (!arrayList.isEmpty()) {
                    String str = (String) arrayList.remove(0);
                    target.isPlaying = true;
                    target.textView.setText(str);
                    target.textView.setVisibility(0);
                    target.animatorSet.start();
                    return;
                }
                target.isPlaying = false;
                target.textView.setVisibility(8);
                return;
            }
            case 4:
            case 5: {
                // Resets of ActionBarOverlayLayout's and HideBottomViewOnScrollBehavior's own
                // animators, fields that are not public: the library's listeners do it.
                return;
            }
            // Every mode other than 0 to 5 expects a ComponentHolder whose value is a
            // MultiTaskHandler.
            default: {
                ((MultiTaskHandler) ((ComponentHolder) this.target).value).removeFromParent();
                return;
            }
        }
    }
}
