package app.loading;

import android.view.animation.Animation;

import cos.mos.jigsaw.loading.LoadingView;

/**
 * Listens to the loading view's intro (kind 1): once the progress bar has faded in, download
 * progress moves the bar again.
 */
public final class LoadingAnimationListener implements Animation.AnimationListener {
    public final LoadingView view;
    public final int kind;

    public LoadingAnimationListener(LoadingView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.finished = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
